package com.fentaren.common.mvp;

import android.content.Context;
import android.support.v4.content.Loader;

/**
 * The cached presenter lives as long as the loader, not as long as one activity instance.
 */
public class PresenterLoder<Presenter extends MvpPresenter> extends Loader<Presenter> {


    private PresenterFactory<Presenter> factory;
    private Presenter presenter;

    public PresenterLoder(Context context, PresenterFactory<Presenter> factory) {
        super(context);
        this.factory = factory;
        if (factory == null) {
            throw new IllegalArgumentException("The factory is null.");
        }
    }

    // Delivers the cached presenter, or starts a load when there is none yet.
    @Override
    protected void onStartLoading() {
        super.onStartLoading();
        if (presenter != null) {
            deliverResult(presenter);
        } else {
            forceLoad();
        }
    }

    // Creates the presenter through the factory, caches it and delivers it.
    @Override
    protected void onForceLoad() {
        super.onForceLoad();
        if (factory != null) {
            presenter = factory.createPresenter();
        }
        // Delivered even when the factory returned null.
        deliverResult(presenter);
    }

    // Detaches and drops the cached presenter.
    @Override
    protected void onReset() {
        super.onReset();
        if (presenter != null) {
            // Detaching before dropping it also disposes the presenter's subscriptions.
            presenter.detachView();
            presenter = null;
        }
    }
}
