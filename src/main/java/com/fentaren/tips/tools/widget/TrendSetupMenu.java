/*
 * A dialog with four segmented tab rows sets up a trend chart: period (30, 50 or 100), whether the
 * omit row and the line show, and portrait or landscape. Four tab indexes are the shared state.
 * They are loaded from PreferenceUtils at construction and pushed to the tabs on each show. On
 * confirm they are compared with the tabs, stored where they changed, and turned by
 * updateOptionsValue into period, flags and orientation. The listener fires only when at least one
 * index changed, and show sizes the content view to 80% of the screen width or height depending on
 * orientation.
 */
package com.fentaren.tips.tools.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.SegmentTabLayout;
import com.fentaren.common.utils.PreferenceUtils;
import com.fentaren.tips.tools.R;

public class TrendSetupMenu extends Dialog implements View.OnClickListener {

    /**
     * Preferences hold tab indexes rather than derived values; period 50 is stored as 1.
     */
    private final static String KEY_TREND_PID = "key_trend_pid";
    private final static String KEY_TREND_OMIT = "key_trend_omit";
    private final static String KEY_TREND_LINE = "key_trend_line";
    private final static String KEY_TREND_SCREEN = "key_trend_screen";
    private static final int TREND_PERIOD_30 = 30;
    private static final int TREND_PERIOD_50 = 50;
    private static final int TREND_PERIOD_100 = 100;

    /**
     * Label order fixes the mapping in updateOptionsValue: TAB_PID index 2 is period 100, and
     * index 0 of each show/hide row means shown.
     */
    private static final String TAB_PID[] = {"30期", "50期", "100期"};
    private static final String TAB_OMIT[] = {"显示", "不显示"};
    private static final String TAB_LINE[] = {"显示", "不显示"};
    private static final String TAB_SCREEN[] = {"竖屏", "横屏"};

    private SegmentTabLayout stlPid, stlOmit, stlLine, stlScreen;
    private OnSetupChangedListener mListener;
    private View rootView;
    /**
     * Derived values, filled only by updateOptionsValue (orientation also by
     * updateScreenOrientation); until then they keep Java defaults of 0 and false.
     */
    private int period;
    private boolean showOmit;
    private boolean showLine;
    private int orientation;

    /**
     * Last confirmed or loaded indexes; each show resets the tabs to them.
     */
    private int indexPid;
    private int indexOmit;
    private int indexLine;
    private int indexScreen;

    private boolean saveSettings = true;

    /**
     * Private; instances come from create.
     */
    private TrendSetupMenu(@NonNull Context context) {
        super(context, R.style.CustomDialogStyle);
        initViews();
    }

    private void initViews() {
        // Inflated with no parent; setContentView attaches it and gives it the layout params that
        // show later resizes.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_dialog_trend_setup_menu, null);
        setContentView(rootView);
        initSegmentTabLayout();
        initDialogButton();
        initSaveSettings();
    }

    private void initSegmentTabLayout() {
        stlPid = (SegmentTabLayout) findViewById(R.id.trend_chart_segment_pid);
        stlOmit = (SegmentTabLayout) findViewById(R.id.trend_chart_segment_omit);
        stlLine = (SegmentTabLayout) findViewById(R.id.trend_chart_segment_line);
        stlScreen = (SegmentTabLayout) findViewById(R.id.trend_chart_segment_screen);
        stlPid.setTabData(TAB_PID);
        stlOmit.setTabData(TAB_OMIT);
        stlLine.setTabData(TAB_LINE);
        stlScreen.setTabData(TAB_SCREEN);
    }

    private void initDialogButton() {
        findViewById(R.id.dialog_double_button_cancel).setOnClickListener(this);
        findViewById(R.id.dialog_double_button_confirm).setOnClickListener(this);
    }

    private void initSaveSettings() {
        if (saveSettings) {
            // updateOptionsValue runs right after loading, so the getters reflect stored choices
            // before the dialog is first shown.
            indexPid = PreferenceUtils.getInstance().getInt(KEY_TREND_PID);
            indexOmit = PreferenceUtils.getInstance().getInt(KEY_TREND_OMIT);
            indexLine = PreferenceUtils.getInstance().getInt(KEY_TREND_LINE);
            indexScreen = PreferenceUtils.getInstance().getInt(KEY_TREND_SCREEN);
            updateOptionsValue();
        }
    }

    /**
     * Called from show, so picks left by a cancelled dialog are reverted to the confirmed indexes.
     */
    private void updateTabPosition() {
        stlPid.setCurrentTab(indexPid);
        stlOmit.setCurrentTab(indexOmit);
        stlLine.setCurrentTab(indexLine);
        stlScreen.setCurrentTab(indexScreen);
    }

    @Override
    public void onClick(View v) {
        // Both buttons close the dialog; cancel does nothing else, so the indexes stay at their
        // previous values.
        dismiss();
        if (v.getId() == R.id.dialog_double_button_confirm) {
            boolean isOptionsChanged = false;
            int stlPidIndex = stlPid.getCurrentTab();
            int stlOmitIndex = stlOmit.getCurrentTab();
            int stlLineIndex = stlLine.getCurrentTab();
            int stlScreenIndex = stlScreen.getCurrentTab();
            // Example: indexPid is 0 and the user picks 100期 (tab 2); 2 differs from 0, so 2 is
            // stored and the change flag set.
            if (indexPid != stlPidIndex) {
                PreferenceUtils.getInstance().putInt(KEY_TREND_PID, stlPidIndex);
                isOptionsChanged = true;
            }
            if (indexOmit != stlOmitIndex) {
                PreferenceUtils.getInstance().putInt(KEY_TREND_OMIT, stlOmitIndex);
                isOptionsChanged = true;
            }
            if (indexLine != stlLineIndex) {
                PreferenceUtils.getInstance().putInt(KEY_TREND_LINE, stlLineIndex);
                isOptionsChanged = true;
            }
            if (indexScreen != stlScreenIndex) {
                PreferenceUtils.getInstance().putInt(KEY_TREND_SCREEN, stlScreenIndex);
                isOptionsChanged = true;
            }
            // Indexes advance even without a listener, but updateOptionsValue runs only in the
            // branch below, so the getters change only when a listener is set and something
            // changed.
            indexPid = stlPidIndex;
            indexOmit = stlOmitIndex;
            indexLine = stlLineIndex;
            indexScreen = stlScreenIndex;
            if (isOptionsChanged && mListener != null) {
                updateOptionsValue();
                mListener.onSetupChanged(period, showOmit, showLine, orientation);
            }
        }
    }

    private void updateOptionsValue() {
        // An index outside 0..2 leaves period as it was; the screen branch below behaves the same
        // for indexes other than 0 or 1.
        if (indexPid == 0) {
            period = TREND_PERIOD_30;
        } else if (indexPid == 1) {
            period = TREND_PERIOD_50;
        } else if (indexPid == 2) {
            period = TREND_PERIOD_100;
        }
        if (indexScreen == 0) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else if (indexScreen == 1) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }

        // Index 0 is the 显示 tab, so 0 gives true and 1 (or any other index) gives false.
        showOmit = indexOmit == 0;
        showLine = indexLine == 0;
    }

    public int getPeriod() {
        return period;
    }

    public boolean isShowOmit() {
        return showOmit;
    }

    public boolean isShowLine() {
        return showLine;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setSaveSettings(boolean saveSettings) {
        this.saveSettings = saveSettings;
    }

    public void setOnSetupChangedListener(OnSetupChangedListener listener) {
        mListener = listener;
    }

    /**
     * Only the orientation tab moves, and its index is stored. A value other than portrait or
     * landscape selects tab 0, while the field keeps the given value.
     */
    public void updateScreenOrientation(int orientation) {
        // An equal value returns early, with no preference write and no tab move.
        if (this.orientation != orientation) {
            this.orientation = orientation;
            if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                indexScreen = 0;
            } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                indexScreen = 1;
            } else {
                indexScreen = 0;
            }
            // Stored immediately, without the confirm step and without calling the listener.
            PreferenceUtils.getInstance().putInt(KEY_TREND_SCREEN, indexScreen);
            stlScreen.setCurrentTab(indexScreen);
        }
    }

    /**
     * Sets indexes and tabs only; derived values and preferences stay as they are. Example: after
     * updateTabPosition(2, 0, 0, 1), confirming untouched tabs finds no change and calls no
     * listener.
     */
    public void updateTabPosition(int indexPeriod, int indexShowOmit, int indexShowLine, int indexOrientation) {
        indexPid = indexPeriod;
        indexOmit = indexShowOmit;
        indexLine = indexShowLine;
        indexScreen = indexOrientation;
        updateTabPosition();
    }

    public void setLineMenuTitle(CharSequence title) {
        // Both this lookup and the container ones below do nothing if the view is not found.
        TextView tvTitle = (TextView) findViewById(R.id.trend_chart_title_line);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    public void setContainerLineVisibility(boolean visible) {
        LinearLayout containerLine = (LinearLayout) findViewById(R.id.trend_chart_container_line);
        if (containerLine != null) {
            containerLine.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
    public void setContainerScreenVisibility(boolean visible) {
        LinearLayout containerScreen = (LinearLayout) findViewById(R.id.trend_chart_container_screen);
        if (containerScreen != null) {
            containerScreen.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Sole way to build the dialog; views and saved indexes are ready on return.
     */
    public static TrendSetupMenu create(@NonNull Context context) {
        return new TrendSetupMenu(context);
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show, so the tabs are reset every time the dialog appears.
        updateTabPosition();
        if (getWindow() != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            Display display = getWindow().getWindowManager().getDefaultDisplay();
            display.getMetrics(displayMetrics);

            int screenWidth = displayMetrics.widthPixels;
            int screenHeight = displayMetrics.heightPixels;

            // The cast relies on the FrameLayout params given by setContentView.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rootView.getLayoutParams();
            // The orientation field picks the layout. Example: on a 1080×1920 portrait screen,
            // width becomes 864 and height wraps; in landscape with height 1080, height becomes
            // 864 and width wraps.
            if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                layoutParams.width = FrameLayout.LayoutParams.WRAP_CONTENT;
                layoutParams.height = (int) (screenHeight * 0.8f);
            } else {
                layoutParams.width = (int) (screenWidth * 0.8f);
                layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            }
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.setMargins(0, 0, 0, 0);
            rootView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Receives the derived values, not tab indexes, after a confirm that changed at least one
     * setting.
     */
    public interface OnSetupChangedListener {
        void onSetupChanged(int period, boolean showOmit, boolean showLine, int orientation);
    }
}
