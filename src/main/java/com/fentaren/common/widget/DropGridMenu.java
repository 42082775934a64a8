/*
 * A FrameLayout that shows a row-based grid of category strings over a dimming mask, sliding the
 * grid down from above its resting place while fading the mask in, and reversing both to hide it.
 * Tapping a cell moves the highlight on the visible old and new cells only, then on a later
 * main-thread pass dismisses the menu and reports the position. Tapping the mask also dismisses.
 * While an animation runs, isAnimator makes show and dismiss return at once. isShowing drives
 * toggle, and the height cached by show is the slide distance that dismiss reuses.
 */
package com.fentaren.common.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.fentaren.common.R;
import com.fentaren.common.adapter.GridMenuAdapter;
import com.fentaren.common.listener.CompleteListener;
import com.fentaren.common.listener.MenuSelectListener;
import com.fentaren.common.utils.ViewUtils;

import java.util.Arrays;

/**
 * 下拉的GirdMenu
 */
public class DropGridMenu extends FrameLayout implements AdapterView.OnItemClickListener {

    /**
     * Column count used until setNumColumns is called; show also uses it to size a grid that has
     * not been measured yet.
     */
    private static final int DEFAULT_COUNT = 3;
    /**
     * Length in milliseconds of both the show and dismiss animations.
     */
    private static final int DEFAULT_DURATION = 200;

    /**
     * Null until updateMenu is called, so getSelectedMenu needs updateMenu first.
     */
    private String[] mCategories;
    private int mNumColumns = DEFAULT_COUNT;
    private GridMenuAdapter mAdapter;

    private View maskView;
    private ImageView ivArrow;
    private GridView mGridView;
    /**
     * Set by show and reused by dismiss; before the first show it is 0, so a dismiss would not
     * move the grid.
     */
    private int mGridMenuHeight;
    private boolean isShowing;
    /**
     * True from the start to the end of either animation.
     */
    private boolean isAnimator;
    private CompleteListener mDismissCallback;
    private MenuSelectListener mSelectedCallback;

    /**
     * Starts at 0, so the first cell is selected by default.
     */
    private int selectedPosition;


    public DropGridMenu(@NonNull Context context) {
        this(context, null);
    }

    public DropGridMenu(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DropGridMenu(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContentView(context);
    }

    private void initContentView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_drop_grid_menu, this);

        maskView = view.findViewById(R.id.gridmenu_mask);
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mGridView = (GridView) view.findViewById(R.id.gridmenu_grid);
        mGridView.setNumColumns(mNumColumns);
        mGridView.setOnItemClickListener(this);

        // mCategories is still null here because the constructor runs before any setter, so the
        // categories arrive later through updateMenu.
        mAdapter = new GridMenuAdapter(mCategories);
        mAdapter.setSelectedPosition(selectedPosition);
        mGridView.setAdapter(mAdapter);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
        // The old position is kept so its cell can be un-highlighted after selectedPosition moves.
        int preSelect = selectedPosition;
        selectedPosition = position;
        if (mAdapter != null) {
            updateItem(preSelect, false);
            updateItem(selectedPosition, true);
        }

        // 延时关闭菜单
        parent.post(new Runnable() {
            @Override
            public void run() {
                // Dismiss runs before the callback, so the slide-out may still be running when
                // onMenuSelected is called.
                dismiss();
                if (mSelectedCallback != null) {
                    mSelectedCallback.onMenuSelected(position, view);
                }
            }
        });
    }

    public void setArrowView(ImageView arrowView) {
        this.ivArrow = arrowView;
    }

    public void updateMenu(String[] arr) {
        this.mCategories = arr;
        if (this.mAdapter != null) {
            // arr must not be null, since Arrays.asList would throw.
            this.mAdapter.refresh(Arrays.asList(mCategories));
        }
    }

    public void setLotteryGidAndBonus(String lotteryGid, String[] bonus) {
        if (this.mAdapter != null) {
            this.mAdapter.setLotteryGidAndBonus(lotteryGid, bonus);
        }
    }

    public void setLotteryAwards(String[] awards) {
        if (this.mAdapter != null) {
            this.mAdapter.setLotteryAwards(awards);
        }
    }

    public void setNumColumns(int numColumns) {
        this.mNumColumns = numColumns;
        mGridView.setNumColumns(numColumns);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Throws if updateMenu has not been called or if the selected index is past the end of the
     * current array.
     */
    public String getSelectedMenu() {
        return mCategories[selectedPosition];
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        if (mAdapter != null) {
            mAdapter.setSelectedPosition(selectedPosition);
        }
    }

    public void setOnMenuDismissCallback(CompleteListener dismissCallback) {
        this.mDismissCallback = dismissCallback;
    }

    public void setOnMenuSelectedCallback(MenuSelectListener callback) {
        this.mSelectedCallback = callback;
    }

    public void toggle() {
        if (isShowing) {
            dismiss();
        } else {
            show();
        }
    }

    public void show() {
        // A show requested during an animation is dropped, and isShowing stays unchanged.
        if (isAnimator) {
            return;
        }
        isShowing = true;

        if (ivArrow != null) {
            // The arrow turns to 180 degrees here and back to 0 in dismiss.
            ivArrow.animate().rotation(180);
        }

        // 首次弹出时，GridView还未绘制，高度未定，因此需计算
        mGridMenuHeight = mGridView.getMeasuredHeight();
        // A height of 0 means the grid is GONE or has not been laid out yet. The helper then sets
        // an explicit layout height from the column count, and that height is read back. For
        // example, with 300 px the grid slides from -300 to 0.
        if (mGridMenuHeight == 0) {
            ViewUtils.setGridViewHeight(mGridView, mNumColumns);
            mGridMenuHeight = mGridView.getLayoutParams().height;
        }

        ObjectAnimator gridViewAnim = ObjectAnimator.ofFloat(mGridView, View.TRANSLATION_Y,
                -mGridMenuHeight, 0);
        ObjectAnimator maskAnim = ObjectAnimator.ofFloat(maskView, View.ALPHA, 0, 1);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(gridViewAnim, maskAnim);
        animatorSet.setDuration(DEFAULT_DURATION);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);
                isAnimator = true;
                // Both views become visible again here because the previous dismiss left them
                // GONE.
                maskView.setVisibility(VISIBLE);
                mGridView.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                isAnimator = false;
            }
        });
        animatorSet.start();
    }

    public void dismiss() {
        if (isAnimator) {
            return;
        }
        isShowing = false;

        if (ivArrow != null) {
            ivArrow.animate().rotation(0);
        }

        ObjectAnimator gridViewAnim = ObjectAnimator.ofFloat(mGridView, View.TRANSLATION_Y,
                0, -mGridMenuHeight);
        ObjectAnimator maskAnim = ObjectAnimator.ofFloat(maskView, View.ALPHA, 1, 0);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(gridViewAnim, maskAnim);
        animatorSet.setDuration(DEFAULT_DURATION);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);
                isAnimator = true;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                isAnimator = false;

                // 窗口关闭后，需改为初始状态
                maskView.setVisibility(GONE);
                mGridView.setVisibility(GONE);

                // The dismiss callback runs only after the slide-out has finished and both views
                // are hidden.
                if (mDismissCallback != null) {
                    mDismissCallback.onComplete();
                }
            }
        });
        animatorSet.start();
    }

    /**
     * Updates only a cell that is on screen; off-screen positions have no child view. The child
     * index is the offset from the first visible position: with first at 6, index 8 maps to child
     * 2.
     */
    private void updateItem(int index, boolean isSelected) {
        int first = mGridView.getFirstVisiblePosition();
        int last = mGridView.getLastVisiblePosition();
        if (index >= first && index <= last) {
            View view = mGridView.getChildAt(index - first);
            mAdapter.updateSelectedState(view, index, isSelected);
        }
    }

}
