package com.fentaren.common.layout;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.view.View;

/**
 * Builds a StatusLayoutManager around a content view: the empty, loading, error and network
 * layouts take the content view's place while they are shown.
 */
public class StatusLayoutBuilder {

    final Context context;
    View contentView;
    CharSequence emptyText;
    @DrawableRes int emptyImage;
    boolean emptyIconVisible = true;
    boolean emptyClickable;
    StatusLayoutManager.OnRetryListener retryListener;

    private StatusLayoutBuilder(Context context) {
        this.context = context;
    }

    public static StatusLayoutBuilder with(Context context) {
        return new StatusLayoutBuilder(context);
    }

    public StatusLayoutBuilder setContentView(View contentView) {
        this.contentView = contentView;
        return this;
    }

    public StatusLayoutBuilder setEmptyText(CharSequence emptyText) {
        this.emptyText = emptyText;
        return this;
    }

    public StatusLayoutBuilder setEmptyImage(@DrawableRes int emptyImage) {
        this.emptyImage = emptyImage;
        return this;
    }

    public StatusLayoutBuilder setEmptyIconVisible(boolean visible) {
        this.emptyIconVisible = visible;
        return this;
    }

    /**
     * When true, a click on the empty layout calls the retry listener too.
     */
    public StatusLayoutBuilder setEmptyClickable(boolean clickable) {
        this.emptyClickable = clickable;
        return this;
    }

    public StatusLayoutBuilder setOnRetryListener(StatusLayoutManager.OnRetryListener listener) {
        this.retryListener = listener;
        return this;
    }

    public StatusLayoutManager build() {
        return new StatusLayoutManager(this);
    }
}
