/*
 * Shows a bottom popup with a grid of share targets and sends each tap down one of three paths:
 * copy the target link to the clipboard, pass the model to the system share sheet, or build a
 * Umeng ShareAction for link or single-image content. By default, show() first requests the
 * storage permission group. The window only appears when onPermissionCallback re-enters
 * show(false). The ShareModel from setShareModel is read on every tap; if none was set, a default
 * app-promotion model is built on the first tap and kept for later taps. An optional
 * PlatformClickListener hears about each tap after the share has been started.
 */
package com.fentaren.common.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.fentaren.common.R;
import com.fentaren.common.abslistview.adapter.CommonAdapter;
import com.fentaren.common.adapter.ViewHolderHelper;
import com.fentaren.common.entity.Platform;
import com.fentaren.common.entity.ShareModel;
import com.fentaren.common.entity.SharePlatform;
import com.fentaren.common.log.LogUtils;
import com.fentaren.common.listener.PermissionListener;
import com.fentaren.common.permission.PermissionListenerHandler;
import com.fentaren.common.permission.PermissionUtils;
import com.fentaren.common.permission.Permissions;
import com.fentaren.common.utils.AppUtils;
import com.fentaren.common.utils.ClipboardUtils;
import com.fentaren.common.utils.NavigationUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * 友盟一键分享PopupWindow
 */
public class SharePopupWindow extends BasePopupWindow implements AdapterView.OnItemClickListener, PermissionListener {
    private static final String TAG = "SharePopupWindow";
    /**
     * These are shared static instances, and onItemClick tells the copy-link and system-share
     * entries apart by reference (==), so only these exact objects trigger those two paths.
     */
    private static final SharePlatform WEIXIN = new SharePlatform(Platform.WEIXIN, "微信", R.drawable.share_wechat);
    private static final SharePlatform WEIXIN_CIRCLE = new SharePlatform(Platform.WEIXIN_CIRCLE, "朋友圈", R.drawable.share_pyq);
    public static final SharePlatform QQ = new SharePlatform(Platform.QQ, "QQ", R.drawable.share_qq);
    private static final SharePlatform QZONE = new SharePlatform(Platform.QZONE, "QQ空间", R.drawable.share_qqkj);
    private static final SharePlatform SINA = new SharePlatform(Platform.SINA, "微博", R.drawable.share_weibo);
    private static final SharePlatform COPYLINK = new SharePlatform(Platform.COPY_LINK, "复制链接", R.drawable.icon_share_copylink);
    private static final SharePlatform MORE = new SharePlatform(Platform.MORE, "更多", R.drawable.icon_share_more);
    private ShareGridAdapter adapter;
    private ShareModel shareModel;
    private PlatformClickListener listener;
    private TextView tvShareTitle;
    private View sharePlatformDiffDivider;

    protected View rootView; // 添加的View

    public static SharePopupWindow create(Activity activity) {
        return new SharePopupWindow(activity);
    }

    public SharePopupWindow(Activity activity) {
        super(activity);
    }

    /**
     * initContentView looks up the grid, cancel button, title and divider by id in this layout, so
     * each of those ids must exist in it.
     */
    @Override
    protected int getContentLayoutId() {
        return R.layout.layout_pop_custom_share;
    }

    /**
     * Keeps the base setup and adds the bottom-up animation, matching show(false), which anchors
     * the window at the bottom of the screen.
     */
    @Override
    protected void initPopWindow() {
        super.initPopWindow();
        setAnimationStyle(R.style.BottomUpStyle);
    }

    /**
     * Wires the cancel button to dismiss, fills the grid with the default platform list and routes
     * grid taps to onItemClick. adapter, tvShareTitle and sharePlatformDiffDivider are only
     * assigned here, so goneTitle and setSharePlatformList depend on this having run first.
     */
    @Override
    protected void initContentView(View contentView) {
        GridView shareGrid = (GridView) contentView.findViewById(R.id.share_platform_grid);
        contentView.findViewById(R.id.share_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        adapter = new ShareGridAdapter(getPlatformList());
        shareGrid.setAdapter(adapter);
        shareGrid.setOnItemClickListener(this);
        tvShareTitle=(TextView) contentView.findViewById(R.id.tv_share_title);
        sharePlatformDiffDivider=contentView.findViewById(R.id.share_platform_diff_divider);
    }

    /**
     * Builds a new list on each call, in grid order QQ, WEIXIN, WEIXIN_CIRCLE, SINA, QZONE,
     * COPYLINK, MORE.
     */
    private List<SharePlatform> getPlatformList() {
        ArrayList<SharePlatform> platformList = new ArrayList<>();
        platformList.add(QQ);
        platformList.add(WEIXIN);
        platformList.add(WEIXIN_CIRCLE);
        platformList.add(SINA);
        platformList.add(QZONE);
        platformList.add(COPYLINK);
        platformList.add(MORE);
        return platformList;
    }
    /**
     * Replaces the title row with the divider; both fields stay null until initContentView has
     * run.
     */
    public void goneTitle(){
        tvShareTitle.setVisibility(View.GONE);
        sharePlatformDiffDivider.setVisibility(View.VISIBLE);
    }

    /**
     * Dismisses before any share work, so the window is already closing when the clipboard, system
     * sheet or Umeng action takes over.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        dismiss();

        // The default model is stored in shareModel, so later taps and the listener reuse this
        // same object until setShareModel replaces it.
        if (shareModel == null) {
            String app = AppUtils.getAppName(getActivity());
            String title = "最近在用" + app + "，好用到没朋友！";
            String targets = getActivity().getString(R.string.share_content_commen);
            // The drawable is resolved by the name logo at runtime and becomes the default share
            // image.
            int resId = AppUtils.getResId(getActivity(), "logo", "drawable");
            UMImage image = new UMImage(getActivity(), resId);
            shareModel = new ShareModel();

            shareModel.appName = app;
            shareModel.title = title;
            shareModel.content = targets;
            shareModel.umImage = image;
            shareModel.targetUrl = "https://www.shareapp.example/";
            shareModel.shareType = ShareModel.SHARE_URL;
        }
        // handle() runs on every tap, before the platform is read, so whatever it does to the
        // model applies to all three paths and to the listener.
        shareModel.handle();
        // Reads the item from the adapter currently on the grid, so a list passed to
        // setSharePlatformList is honoured here.
        SharePlatform platform = (SharePlatform) adapterView.getAdapter().getItem(i);
        if (platform == COPYLINK) {
            // The toast shows only when copyText reports success; the text copied is targetUrl
            // alone.
            if (ClipboardUtils.copyText(getActivity(), shareModel.targetUrl)) {
                Toast.makeText(getActivity(), R.string.text_copy_ok_tip, Toast.LENGTH_SHORT).show();
            }
        } else if (platform == MORE) {
            // 系统分享
            NavigationUtils.shareWithSystem(getActivity(), shareModel);
        }  else {
            // Only SHARE_URL and SHARE_IMAGE start a share here; with any other shareType nothing
            // is sent, but the listener below still fires.
            if (shareModel.shareType == ShareModel.SHARE_URL) {
                // 分享链接
                share(platform, shareModel);
            } else if (shareModel.shareType == ShareModel.SHARE_IMAGE) {
                // 分享单一图片
                shareImage(platform, shareModel);
            }
        }

        //回调函数返回对应的实体数据
        if (listener != null) {
            // Fires for every tap, including copy link and system share, with the model as it
            // stands after handle().
            listener.onPlatformClick(platform, shareModel);
        }
    }

    public void setShareModel(ShareModel model) {
        this.shareModel = model;
    }

    public void setOnPlatformClickListener(PlatformClickListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the grid items; Arrays.asList wraps the varargs array rather than copying it. Needs
     * the adapter created in initContentView.
     */
    public void setSharePlatformList(SharePlatform... sharePlatforms) {
        List<SharePlatform> list = Arrays.asList(sharePlatforms);
        adapter.refresh(list);
    }

    /**
     * 分享链接
     *
     * @param platform
     * @param model
     */
    private void share(SharePlatform platform, ShareModel model) {
        // Builds a UMWeb card from targetUrl, title, thumbnail and content, then chooses the text
        // per media: WEIXIN, QQ and QZONE send content plus the card; WEIXIN_CIRCLE sends
        // targetUrl as text plus the card; SINA sends only the card; SMS sends only a string
        // joining title, content, urlPrefix and targetUrl.
        if (platform == null) {
            LogUtils.error(TAG, "SHARE_MEDIA不能为空！");
            return;
        }
        // The drawable named share is the fallback thumbnail, used only when the model carries no
        // umImage.
        int resId = AppUtils.getResId(getActivity(), "share", "drawable");
        UMImage thumb = model.umImage == null ? new UMImage(getActivity(), resId) : model.umImage;
        UMWeb web = new UMWeb(model.targetUrl);
        web.setTitle(model.title);//标题
        web.setThumb(thumb);  //缩略图
        web.setDescription(model.content);//描述
        ShareAction shareAction = new ShareAction(getActivity())
                .setPlatform(platform.media)
                .setCallback(mUMShareListener);
        if (platform.media == SHARE_MEDIA.WEIXIN || platform.media == SHARE_MEDIA.QQ
                || platform.media == SHARE_MEDIA.QZONE) {
            shareAction.withText(model.content).withMedia(web);
        } else if (platform.media == SHARE_MEDIA.WEIXIN_CIRCLE) {
            shareAction.withText(model.targetUrl).withMedia(web);
        } else if (platform.media == SHARE_MEDIA.SINA) {
            shareAction.withMedia(web);
        } else if (platform.media == SHARE_MEDIA.SMS) {
            shareAction.withText(model.title + model.content + model.urlPrefix + model.targetUrl);
        }
        // Media not listed above reach share() with only the platform and callback set.
        shareAction.share();
    }

    /**
     * 分享单个图片
     *
     * @param platform
     */
    private void shareImage(SharePlatform platform, ShareModel model) {
        // Shares one image: the model's umImage, or the drawable named logo. WEIXIN, QQ, QZONE,
        // WEIXIN_CIRCLE and SINA all get the same withMedia call, while SMS gets text only.
        if (platform == null) {
            LogUtils.error(TAG, "SHARE_MEDIA不能为空！");
            return;
        }
        int resId = AppUtils.getResId(getActivity(), "logo", "drawable");
        UMImage image = model.umImage == null ? new UMImage(getActivity(), resId) : model.umImage;
        // When the model has an umImage, these setters act on that object itself, so the stored
        // model's image keeps this title and description afterwards.
        image.setTitle(model.title);
        image.setDescription(model.content);
        ShareAction shareAction = new ShareAction(getActivity())
                .setPlatform(platform.media)
                .setCallback(mUMShareListener);
        if (platform.media == SHARE_MEDIA.WEIXIN || platform.media == SHARE_MEDIA.QQ
                || platform.media == SHARE_MEDIA.QZONE) {
            shareAction.withMedia(image);
        } else if (platform.media == SHARE_MEDIA.WEIXIN_CIRCLE) {
            shareAction.withMedia(image);
        } else if (platform.media == SHARE_MEDIA.SINA) {
            shareAction.withMedia(image);
        } else if (platform.media == SHARE_MEDIA.SMS) {
            shareAction.withText(model.title + "http://t.shortlink.example");
        }
        shareAction.share();
    }

    /**
     * The no-argument form always goes through the permission request before showing.
     */
    public void show() {
        show(true);
    }

    /**
     * With true, nothing is shown directly: the storage request (code 1007) calls back through
     * PermissionListenerHandler into onPermissionCallback, which re-enters with false. With false,
     * the window is anchored to the bottom of the activity's decor view with no offset.
     */
    public void show(boolean reqPermission) {
        if (reqPermission) {
            // 请求权限
            PermissionUtils.using(getActivity())
                    .addPermissions(Permissions.STORAGE_GROUP)
                    .setRequestCode(1007)
                    .setCallback(new PermissionListenerHandler(getActivity(), this))
                    .request();
        } else {
            showAtLocation(this.getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Ignores reqCodeId and shows the window for whatever code arrives.
     */
    @Override
    public void onPermissionCallback(int reqCodeId) {
        show(false);
    }

    /**
     * Binds each SharePlatform's name and logo resource into one grid cell of layout_item_share.
     */
    private static final class ShareGridAdapter extends CommonAdapter<SharePlatform> {
        private ShareGridAdapter(Collection<SharePlatform> data) {
            super(data);
        }

        @Override
        public int getItemLayoutID() {
            return R.layout.layout_item_share;
        }

        @Override
        public void convert(ViewHolderHelper helper, SharePlatform item, int position) {
            bindItem(helper, item, position);
        }

        public void bindItem(ViewHolderHelper helper, SharePlatform model, int position) {
            helper.setText(R.id.share_item_name, model.name);
            helper.setImageRes(R.id.share_item_logo, model.logoRes);
        }
    }

    /**
     * Every ShareAction from share and shareImage reports to this callback. Outcomes are only
     * logged at error level, with the stack trace printed on failure; nothing is passed on to
     * PlatformClickListener.
     */
    private UMShareListener mUMShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            LogUtils.error(TAG, platform + "分享成功！");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            LogUtils.error(TAG, platform + "分享失败！");
            t.printStackTrace();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            LogUtils.error(TAG, platform + "分享取消！");
        }
    };

    /**
     * 点击分享平台事件监听器
     */
    public interface PlatformClickListener {
        /**
         * 点击时回调
         *
         * @param model   被点击平台的数据模型
         * @param content 全局的分享配置信息
         */
        void onPlatformClick(SharePlatform model, ShareModel content);
    }
}
