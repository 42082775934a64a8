/*
 * Shows one status layout over a content view at a time, with every public call going through
 * show(). On first use, ensureContainer moves the content (or the outermost SmartRefreshLayout
 * around it) into a new FrameLayout that takes its place and layout params in the parent. After
 * that the frame holds the content as child 0 and at most one status view added above it. Each
 * change removes the old status view, hides the content for any non-content state, and inflates a
 * new status view from the builder's settings. The state starts as CONTENT, so showContent or
 * restore before any other call returns false and leaves the view tree untouched.
 */
package com.fentaren.common.layout;

import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentaren.common.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Switches a content view between itself and the empty, loading, error, network-error and
 * network-poor layouts. Each show call returns true when the shown layout changed.
 */
public class StatusLayoutManager {

    public interface OnRetryListener {
        void onRetryAction(View view);
    }

    private static final int CONTENT = 0;
    private static final int LOADING = 1;
    private static final int EMPTY = 2;
    private static final int ERROR = 3;
    private static final int NETWORK_ERROR = 4;
    private static final int NETWORK_POOR = 5;

    private final StatusLayoutBuilder builder;
    /**
     * Created lazily by ensureContainer and kept from then on; the content sits at index 0 and the
     * status view, when present, after it.
     */
    private FrameLayout container;
    /**
     * The status layout now covering the content, or null while the content is shown.
     */
    private View statusView;
    private int state = CONTENT;

    StatusLayoutManager(StatusLayoutBuilder builder) {
        this.builder = builder;
    }

    public boolean showContent() {
        return show(CONTENT);
    }

    public boolean restore() {
        return show(CONTENT);
    }

    public boolean showLoading() {
        return show(LOADING);
    }

    public boolean showEmpty() {
        return show(EMPTY);
    }

    public boolean showError() {
        return show(ERROR);
    }

    public boolean showNetworkError() {
        return show(NETWORK_ERROR);
    }

    public boolean showNetworkPoor() {
        return show(NETWORK_POOR);
    }

    private boolean show(int newState) {
        // A repeated state and a content view that cannot be wrapped both return false, and the
        // state is left unchanged, so a later call can try again.
        if (newState == state || !ensureContainer()) {
            return false;
        }
        if (statusView != null) {
            container.removeView(statusView);
            statusView = null;
        }
        state = newState;
        // INVISIBLE rather than GONE keeps the content in layout under the status view.
        container.getChildAt(0).setVisibility(newState == CONTENT ? View.VISIBLE : View.INVISIBLE);
        if (newState != CONTENT) {
            statusView = createStatusView(newState);
            // Added after the content, so it draws on top and fills the whole frame.
            container.addView(statusView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return true;
    }

    /**
     * Puts the content view into a frame that takes its place in the parent, so the status layouts
     * can cover it whatever the parent is. A fragment's own view is BaseFragment's frame around its
     * layout, which this never reaches.
     */
    private boolean ensureContainer() {
        if (container != null) return true;
        View content = builder.contentView;
        // A refresh layout keeps its own content child; the frame goes around the refresh layout.
        while (content != null && content.getParent() instanceof SmartRefreshLayout) {
            content = (View) content.getParent();
        }
        // With no ViewGroup parent (for example, a view not yet attached) there is nothing to wrap
        // in, and show returns false.
        if (content == null || !(content.getParent() instanceof ViewGroup)) return false;
        ViewGroup parent = (ViewGroup) content.getParent();
        int index = parent.indexOfChild(content);
        ViewGroup.LayoutParams params = content.getLayoutParams();
        // The frame goes into the content's old index with the content's original layout params,
        // so the parent places it where the content was, while the content itself fills the frame.
        parent.removeViewAt(index);
        container = new FrameLayout(content.getContext());
        container.setId(R.id.status_layout_container);
        container.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        parent.addView(container, index, params);
        return true;
    }

    private View createStatusView(int status) {
        // The builder's context takes precedence over the frame's; passing the frame as parent
        // with attachToRoot false gives the root its layout params without adding it.
        View view = LayoutInflater.from(builder.context != null ? builder.context : container.getContext())
                .inflate(status == LOADING ? R.layout.layout_status_loading : R.layout.layout_status_view, container, false);
        // The loading layout gets no icon, text or retry click.
        if (status == LOADING) return view;
        ImageView image = view.findViewById(R.id.status_image);
        TextView text = view.findViewById(R.id.status_text);
        @DrawableRes int icon;
        CharSequence message;
        // Only EMPTY can turn off the retry click, through emptyClickable; the error and network
        // layouts get it whenever a listener is set.
        boolean retry = true;
        if (status == EMPTY) {
            // A drawable id of 0 or empty text falls back to the default empty icon and string.
            icon = builder.emptyImage != 0 ? builder.emptyImage : R.drawable.icon_status_empty;
            message = !TextUtils.isEmpty(builder.emptyText) ? builder.emptyText : view.getContext().getString(R.string.status_empty);
            image.setVisibility(builder.emptyIconVisible ? View.VISIBLE : View.GONE);
            retry = builder.emptyClickable;
        } else if (status == ERROR) {
            icon = R.drawable.icon_status_error;
            message = view.getContext().getString(R.string.status_error);
        } else if (status == NETWORK_ERROR) {
            icon = R.drawable.icon_status_network;
            message = view.getContext().getString(R.string.status_network_error);
        } else {
            icon = R.drawable.icon_status_network;
            message = view.getContext().getString(R.string.status_network_poor);
        }
        image.setImageResource(icon);
        text.setText(message);
        // The whole status view is the click target for retrying.
        if (retry && builder.retryListener != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    builder.retryListener.onRetryAction(v);
                }
            });
        }
        return view;
    }
}
