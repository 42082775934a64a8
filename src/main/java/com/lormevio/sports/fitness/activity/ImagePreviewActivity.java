/*
 * Pages through images in one of three modes set by the launch_Tag extra: local images, album
 * entries or web URLs. handleIntent reads the position and the three possible lists. initPager
 * builds one ImagePreviewFragment per image of the active mode and shows an n/total counter in the
 * toolbar's middle text. Only local mode offers delete, which edits localImages and the fragments
 * list together. finishWithResult hands back the position and, in local mode, the edited list. The
 * pager adapter holds that same fragments list object, so edits change the page count directly.
 */
package com.lormevio.sports.fitness.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lormevio.sports.fitness.data.response.AlbumModel;
import com.lormevio.sports.fitness.fragments.ImagePreviewFragment;
import com.lormevio.sports.fitness.widget.dialog.BottomPopupWindow;
import com.pelrorex.tryfits.common.utils.CreateImageItemUtils;
import com.pelrorex.tryfits.common.utils.LogUtils;
import com.pelrorex.tryfits.common.utils.ToastUtils;
import com.tryfits.fitness.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片浏览Activity 支持本地已选图片浏览 相册浏览 和网络图片浏览三种模式
 */

public class ImagePreviewActivity extends IBaseActivity {
    /**
     * Values of the launch_Tag extra. Any other value, including the -1 default, leaves total at 0
     * and builds no pages.
     */
    public static final int MODE_LOCAL_IMAGE = 0;
    public static final int MODE_ALBUM = 1;
    public static final int MODE_WEB_URL = 2;
    public static final String LAUNCH_TAG_KEY = "launch_Tag";
    public static final String POSITION_KEY = "IMAGE_POSITION";
    public static final String TAG_NAME = "ImagePreviewActivity";
    public static final String IMAGE_LIST_KEY = "IMAGE_LIST";
    public static final String IMAGE_URI_LIST_KEY = "IMAGE_URI_LIST";
    public static final String NO_DELETE_KEY = "NO_DELETE";
    public static final String WEB_URL_LIST_KEY = "WEB_URL_LIST";
    private ViewPager viewPager;
    /**
     * Zero-based index of the page on screen; onPageSelected keeps it updated and a delete clamps
     * it.
     */
    private int currentPosition;
    private List<CreateImageItemUtils.ImageItem> localImages;
    private List<AlbumModel> albumImages;
    private ArrayList<ImagePreviewFragment> fragments;
    private ArrayList<String> webUrls;
    private BottomPopupWindow deleteDialog;
    private ImagePagerAdapter pagerAdapter;
    private int mode;

    /**
     * Page count fixed when the pager is built. In local mode the counter uses the live
     * localImages size instead, because deletes shrink that list.
     */
    private int total = 0;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_imagepreview;
    }

    @Override
    protected void initView() {
        initPager();
    }

    @Override
    protected void handleIntent(Intent intent) {
        currentPosition = intent.getIntExtra(POSITION_KEY, 0);
        localImages = intent.getParcelableArrayListExtra(IMAGE_LIST_KEY);
        albumImages = intent.getParcelableArrayListExtra(IMAGE_URI_LIST_KEY);
        webUrls = intent.getStringArrayListExtra(WEB_URL_LIST_KEY);
        mode = intent.getIntExtra(LAUNCH_TAG_KEY, -1);
        fragments = new ArrayList<>();
        // Finishes with a hint toast only when all three lists are null or empty. A single
        // non-empty list of any kind lets it continue, whatever the mode.
        if (localImages == null || localImages.size() == 0) {
            if (albumImages == null || albumImages.size() == 0) {
                if (webUrls == null || webUrls.size() == 0) {
                    ToastUtils.show(this, R.string.try_again_later_hint);
                    finish();
                    return;
                }
            }
        }
    }

    private void initPager() {
        viewPager = findViewById(R.id.preview_viewpager);
        if (mode == MODE_LOCAL_IMAGE) {
            total = localImages.size();
            getToolBar().inflateMenu(R.menu.menu_preview_delete);
            getToolBar().setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    return onDeleteMenuItem(item);
                }
            });
        } else if (mode == MODE_ALBUM) {
            total = albumImages.size();
        } else if (mode == MODE_WEB_URL) {
            total = webUrls.size();
        }
        // Fragments are built up front in list order, so a page index equals the image's list
        // index.
        for (int i = 0; i < total; i++) {
            if (mode == MODE_LOCAL_IMAGE)
                fragments.add(ImagePreviewFragment.newInstance(localImages.get(i).getImagePath()));
            else if (mode == MODE_ALBUM) {
                fragments.add(ImagePreviewFragment.newInstance(albumImages.get(i).getImgUrl()));
            } else if (mode == MODE_WEB_URL) {
                fragments.add(ImagePreviewFragment.newInstance(webUrls.get(i)));
            }
        }
        viewPager.addOnPageChangeListener(pageChangeListener);
        pagerAdapter = new ImagePagerAdapter(getSupportFragmentManager(), fragments);
        // Keeps one page on each side alive; pages further away are destroyed, and destroyItem
        // releases their images.
        viewPager.setOffscreenPageLimit(1);//默认预加载一个
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentPosition);
        ToastUtils.show(this, "长按图片保存到本地");
        // The counter is one-based: with currentPosition 2 and total 5 it reads 3/5.
        setMidText((currentPosition + 1) + "/" + total);
    }

    @Override
    protected void onToolbarReady() {
        // Runs from the base toolbar setup and styles the middle counter text black at size 17.
        super.onToolbarReady();
        TextView textView = getMidTextView();
        if (textView != null) {
            textView.setTextColor(Color.BLACK);
            textView.setTextSize(17);
        }
    }

    protected boolean onDeleteMenuItem(MenuItem item) {
        if (item.getItemId() == R.id.menu_preview_delete) {
            showDeleteDialog();
            return true;
        }
        return false;
    }

    /**
     * Deleting the only image empties both lists and closes the screen with the empty list as its
     * result. Otherwise the current item is removed and the index clamped: with three images and
     * index 2 shown, two remain and currentPosition drops to 1.
     */
    private void deleteCurrentImage() {
        if (localImages.size() == 1) {
            clearAll();
            finishWithResult();
        } else {
            removeImage(currentPosition);
            if (currentPosition >= localImages.size())
                currentPosition = localImages.size() - 1;
            // getItemPosition always returns POSITION_NONE, so this rebuilds every page instead of
            // keeping the old ones, and the removed fragment disappears.
            pagerAdapter.notifyDataSetChanged();
            if (mode == MODE_LOCAL_IMAGE)
                setMidText((currentPosition + 1) + "/" + localImages.size());
        }
    }

    private void clearAll() {
        localImages.clear();
        fragments.clear();
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * Removes the same index from both lists so page positions keep matching image positions; an
     * index past the end is ignored.
     */
    private void removeImage(int position) {
        if (position < localImages.size()) {
            localImages.remove(position);
            fragments.remove(position);
        }
    }

    /**
     * Back goes through finishWithResult, so leaving by back still reports RESULT_OK along with
     * any deletions.
     */
    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    /**
     * The result carries the last viewed position and, in local mode only, the edited image list,
     * under the same keys used at launch.
     */
    private void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra(POSITION_KEY, currentPosition);
        if (mode == MODE_LOCAL_IMAGE) {
            intent.putParcelableArrayListExtra(IMAGE_LIST_KEY, (ArrayList) localImages);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Dismisses a delete popup that is still open so it does not outlive the activity.
        if (null != deleteDialog && deleteDialog.isShowing()) {
            deleteDialog.dismiss();
        }
        deleteDialog = null;
        super.onDestroy();
    }

    /**
     * The popup is built once and then reused; its single option, at index 0, triggers the delete.
     */
    private void showDeleteDialog() {
        if (deleteDialog == null) {
            deleteDialog = new BottomPopupWindow(this)
                    .setTitle("要删除这张照片吗？")
                    .setOptions(new BottomPopupWindow.OnOptionSelectedListener() {
                        @Override
                        public void onOptionSelected(CharSequence text, int index) {
                            if (index == 0) {
                                deleteCurrentImage();
                            }
                        }
                    }, "删除");
        }
        deleteDialog.show();
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Local mode reads the live list size, because deletes shrink it while total keeps its
            // starting value.
            currentPosition = position;
            if (mode == MODE_LOCAL_IMAGE)
                setMidText((currentPosition + 1) + "/" + localImages.size());
            else
                setMidText((currentPosition + 1) + "/" + total);
        }
    };

    /**
     * Returns the intent without starting it, so the caller can launch it for a result and read
     * back the list that finishWithResult returns.
     */
    public static Intent createIntent(Context context, int position, ArrayList<CreateImageItemUtils.ImageItem> images) {
        Intent result = new Intent(context, ImagePreviewActivity.class);
        result.putExtra(LAUNCH_TAG_KEY, MODE_LOCAL_IMAGE);
        result.putExtra(POSITION_KEY, position);
        result.putParcelableArrayListExtra(IMAGE_LIST_KEY, images);
        return result;
    }

    /**
     * FragmentStatePagerAdapter over the activity's own fragments list; getItem returns null for a
     * position past the end.
     */
    class ImagePagerAdapter extends FragmentStatePagerAdapter {
        private List<ImagePreviewFragment> fragmentList = new ArrayList<>();

        public ImagePagerAdapter(FragmentManager fm, List<ImagePreviewFragment> fragments) {
            super(fm);
            this.fragmentList = fragments;
        }

        @Override
        public Fragment getItem(int position) {

            return fragmentList != null && fragmentList.size() > position ? fragmentList.get(position) : null;
        }

        @Override
        public int getCount() {
            return fragmentList == null ? 0 : fragmentList.size();
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        /**
         * Releases the fragment's image before the base class saves its state and removes it, so
         * memory stays low as pages leave the offscreen window.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ImagePreviewFragment) object).releaseImage();
            LogUtils.log(TAG_NAME, "position =  " + position + " is clear");
            super.destroyItem(container, position, object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return super.isViewFromObject(view, object);
        }
    }

    /**
     * 启动相册查看模式
     *
     * @param context  context
     * @param current  当前索引
     * @param urls     图片url
     * @param noDelete 禁止删除标记
     */
    public static void launchAlbum(Context context, int current, ArrayList<AlbumModel> urls, boolean noDelete) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putExtra(LAUNCH_TAG_KEY, MODE_ALBUM);
        // The new-task flag lets this start from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(POSITION_KEY, current);
        intent.putParcelableArrayListExtra(IMAGE_URI_LIST_KEY, urls);
        intent.putExtra(NO_DELETE_KEY, noDelete);
        context.startActivity(intent);
    }

    /**
     * 图片查看页面启动
     *
     * @param context 上下文
     * @param current 当前索引
     * @param urls    图片地址
     */
    public static void launchWeb(Context context, int current, String[] urls) {
        if (0 == urls.length) return;//地址数量为0时 不跳转
        // Copies the array into an ArrayList because the extra is stored as a string ArrayList,
        // which handleIntent reads back with getStringArrayListExtra.
        ArrayList<String> urlList = new ArrayList<>();
        for (int i = 0; i < urls.length; i++) {
            urlList.add(urls[i]);
        }
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putExtra(LAUNCH_TAG_KEY, MODE_WEB_URL);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(POSITION_KEY, current);
        intent.putExtra(WEB_URL_LIST_KEY, urlList);
        intent.putExtra(NO_DELETE_KEY, false);
        context.startActivity(intent);
    }

    @Override
    protected String getPageName() {
        return "照片预览页";
    }
}
