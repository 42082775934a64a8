/*
 * Five-tab bottom bar that inflates a fixed layout into itself and maps tab indices 0 to 4 to
 * their title and icon views. It shows the selected tab by enabling only that tab's title and
 * icon, so state-list colors and drawables render the selection. A click on a tab container calls
 * updateTabStatus, which ignores a repeat of the current tab, updates the enabled flags and
 * notifies the registered listener. Titles, colors and icons can be replaced later from lists
 * indexed by tab position, and setNetTabImage builds a state-list icon from two remote images on
 * an io thread and applies it on the main thread.
 */
package com.fentaren.tips.android.weight;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fentaren.common.BaseApplication;
import com.fentaren.common.config.PackageConfig;
import com.fentaren.common.utils.DisplayUtils;
import com.fentaren.tips.android.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * 底部导航
 */
public class BottomNavigationBar extends FrameLayout implements View.OnClickListener {

    /**
     * Holds the result of inflating into this view. Because the layout is attached to this, that
     * result is this view itself, so findViewById searches its children.
     */
    private View mView;
    /**
     * Title views keyed by tab index 0 to 4. The loops call get(i) for i from 0 to size()-1, so
     * they rely on the keys being contiguous from 0.
     */
    private SparseArray<TextView> titles = new SparseArray<>();
    private SparseArray<ImageView> images = new SparseArray<>();
    /**
     * -1 means no tab is selected yet, so the first updateTabStatus(0) from onFinishInflate passes
     * the repeat check.
     */
    private int currentSelectPos = -1;
    private OnTabSelectedListener onTabSelectedListener;

    public BottomNavigationBar(@NonNull Context context) {
        super(context);
        init(context);
    }

    public BottomNavigationBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BottomNavigationBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mView = LayoutInflater.from(context).inflate(R.layout.layout_main_bottom_tab, this);
    }

    /**
     * This runs only when the bar is inflated from XML. A bar created with new has no click
     * listeners and empty view maps, and has no selected tab.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mView.findViewById(R.id.ll_main_home).setOnClickListener(this);
        mView.findViewById(R.id.ll_main_event).setOnClickListener(this);
        mView.findViewById(R.id.ll_main_focus).setOnClickListener(this);
        mView.findViewById(R.id.ll_main_data).setOnClickListener(this);
        mView.findViewById(R.id.ll_main_user).setOnClickListener(this);
        titles.put(0, (TextView) mView.findViewById(R.id.tv_main_home));
        titles.put(1, (TextView) mView.findViewById(R.id.tv_main_event));
        titles.put(2, (TextView) mView.findViewById(R.id.tv_main_focus));
        titles.put(3, (TextView) mView.findViewById(R.id.tv_main_data));
        titles.put(4, (TextView) mView.findViewById(R.id.tv_main_user));
        images.put(0, (ImageView) mView.findViewById(R.id.iv_main_homer));
        images.put(1, (ImageView) mView.findViewById(R.id.iv_main_event));
        images.put(2, (ImageView) mView.findViewById(R.id.iv_main_focus));
        images.put(3, (ImageView) mView.findViewById(R.id.iv_main_data));
        images.put(4, (ImageView) mView.findViewById(R.id.iv_main_user));
        // Selects the first tab, which sets currentSelectPos to 0. A listener registered later
        // never hears about this initial selection, because a repeated updateTabStatus(0) returns
        // early.
        updateTabStatus(0);

    }

    /**
     * One ColorStateList is used for every title. Its enabled and default states give the selected
     * and unselected colors, because selection is expressed through setEnabled.
     */
    public void updateTextColor(ColorStateList colorStateList) {
        if (titles != null && titles.size() > 0) {
            for (int i = 0; i < titles.size(); i++) {
                titles.get(i).setTextColor(colorStateList);
            }
        }
    }

    /**
     * Each list needs at most five entries, one per tab starting at index 0. Tabs past the end of
     * a shorter list keep their current title or icon, and a null list leaves that kind of view
     * untouched.
     */
    public void updateIconAndTitle(List<String> strings, List<Integer> ints) {
        if (strings != null) {
            for (int i = 0; i < strings.size(); i++) {
                titles.get(i).setText(strings.get(i));
            }
            // This runs after the loop, so when PackageConfig.isPackageOne() is true the first tab
            // shows this fixed title whatever the list holds.
            if (PackageConfig.isPackageOne()) {
                titles.get(0).setText("料到");
            }
        }

        if (ints != null) {
            for (int i = 0; i < ints.size(); i++) {
                // The resource ids are set as the view background, not as the image source.
                images.get(i).setBackground(ContextCompat.getDrawable(getContext(), ints.get(i)));
            }
        }
    }


    /**
     * Loads both state images with blocking Glide calls inside the emitter. The work runs on
     * Schedulers.io, is retried up to three times on error, and the finished drawable is applied
     * to the icon at position on the main thread.
     */
    private void setNetTabImage(final int position) {
        Observable.create(new ObservableOnSubscribe<Drawable>() {
            @Override
            public void subscribe(ObservableEmitter<Drawable> emitter) throws Exception {
                StateListDrawable stateList = new StateListDrawable();
                // Order matters here. StateListDrawable uses the first entry whose states match,
                // and the empty state set matches everything, so the enabled entry has to come
                // first.
                stateList.addState(new int[]{android.R.attr.state_enabled}, getDrawable("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1530510336782&di=7108d6dffa7d44df46734f5d143aec89&imgtype=0&src=http%3A%2F%2Fbpic.588ku.com%2Felement_origin_min_pic%2F01%2F39%2F36%2F39573cb9f24018a.jpg"));
                stateList.addState(new int[]{}, getDrawable("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1530510953430&di=9f5a7129ef05e876278f81922c2780da&imgtype=0&src=http%3A%2F%2Fwww.68ecshop.com%2Fecshop_topic%2FDistribution%2Fimages%2Ficon_home.png"));
                emitter.onNext(stateList);
                emitter.onComplete();
            }
        }).retry(3L).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onError(Throwable e) {
                        // If loading still fails after the retries, the error is dropped here and
                        // the icon keeps its previous background.
                        if (!disposable.isDisposed()) {
                            disposable.dispose();
                        }
                    }

                    // Assigned in onSubscribe, which RxJava calls before onNext, onError or
                    // onComplete.
                    Disposable disposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }


                    @Override
                    public void onNext(Object value) {
                        setTabImage((Drawable) value);
                    }

                    @Override
                    public void onComplete() {
                        if (!disposable.isDisposed()) {
                            disposable.dispose();
                        }
                    }

                    public void setTabImage(Drawable drawable) {
                        // A null drawable leaves the current background in place.
                        if (drawable != null) {
                            images.get(position).setBackground(drawable);
                        }
                    }
                });
    }


    @Override
    public void onClick(View v) {
        // Maps each tab container id to its tab index; clicks on any other view do nothing.
        switch (v.getId()) {
            case R.id.ll_main_home:
                updateTabStatus(0);
                break;
            case R.id.ll_main_event:
                updateTabStatus(1);
                break;
            case R.id.ll_main_focus:
                updateTabStatus(2);
                break;
            case R.id.ll_main_data:
                updateTabStatus(3);
                break;
            case R.id.ll_main_user:
                updateTabStatus(4);
                break;
            default:
                break;
        }
    }

    /**
     * Public, so callers can switch tabs in code and still notify the listener. Example: from tab
     * 0, updateTabStatus(3) disables the titles and icons at 0, 1, 2 and 4, enables those at 3,
     * sets currentSelectPos to 3 and passes 3 to the listener. Calling it again with 3 returns at
     * once.
     */
    public void updateTabStatus(int position) {
        if (currentSelectPos == position) {
            return;
        }
        for (int i = 0; i < titles.size(); i++) {
            titles.get(i).setEnabled(i == position);
        }
        for (int j = 0; j < images.size(); j++) {
            images.get(j).setEnabled(j == position);
        }
        currentSelectPos = position;
        if (onTabSelectedListener != null) {
            onTabSelectedListener.onTabSelected(position);
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int position);
    }

    public void setTabSelectedListener(OnTabSelectedListener listener) {
        onTabSelectedListener = listener;
    }

    /**
     * Clears only the index maps. Afterwards the enabling loops do nothing because size() is 0,
     * but the click listeners stay attached, so a click still updates currentSelectPos and
     * notifies the listener.
     */
    public void destroy() {
        if (titles != null) {
            titles.clear();
        }
        if (images != null) {
            images.clear();
        }
    }

    /**
     * Blocks the calling thread until Glide delivers a bitmap 25dp square, converted to pixels, so
     * it must run off the main thread as setNetTabImage does. A load failure surfaces as
     * ExecutionException. It loads through the application instance, not this view.
     */
    public Drawable getDrawable(String url) throws ExecutionException, InterruptedException {
        return new BitmapDrawable(getResources(), Glide.with(BaseApplication.getInstance()).load(url).asBitmap().into(DisplayUtils.dpToPx(25.0F), DisplayUtils.dpToPx(25.0F)).get());
    }

}
