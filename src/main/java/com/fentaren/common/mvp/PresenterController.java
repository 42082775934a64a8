/*
 * Keeps a presenter inside a support Loader so it is created through the callbacks once and handed
 * back on later starts. attach must run first to store the activity's LoaderManager and the
 * callbacks; startLoader then calls initLoader with a fixed id, which builds a PresenterLoder
 * through onCreateLoader only when no loader exists under that id. The delivered presenter reaches
 * the callbacks through onLoadFinished, and stopLoader destroys the loader and drops the
 * callbacks.
 */
package com.fentaren.common.mvp;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import java.lang.ref.WeakReference;

public class PresenterController<Presenter extends MvpPresenter> implements LoaderManager.LoaderCallbacks {

    /**
     * One fixed id, so each activity LoaderManager holds a single presenter loader.
     */
    private static final int LOADER_ID = 10000;

    private WeakReference<Context> contextRef;
    private LoaderManager loaderManager;
    private PresenterCallbacks<Presenter> presenterCallbacks;

    public void attach(FragmentActivity activity, PresenterCallbacks<Presenter> callbacks) {
        this.contextRef = new WeakReference<Context>(activity);
        this.loaderManager = activity.getSupportLoaderManager();
        this.presenterCallbacks = callbacks;
    }

    public void startLoader() {
        loaderManager.initLoader(LOADER_ID, null, this);
    }

    public void stopLoader() {
        loaderManager.destroyLoader(LOADER_ID);
        presenterCallbacks = null;
    }

    @Override
    public Loader<Presenter> onCreateLoader(int id, Bundle args) {
        return new PresenterLoder<>(contextRef.get(), new PresenterFactory<Presenter>() {
            @Override
            public Presenter createPresenter() {
                return presenterCallbacks.getPresenter();
            }
        });
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        onPresenterReady(loader, (Presenter) data);
    }

    public void onPresenterReady(Loader<Presenter> loader, Presenter presenter) {
        presenterCallbacks.onPresenterLoaded(loader, presenter);
    }

    @Override
    public void onLoaderReset(Loader loader) {
        presenterCallbacks.onLoaderReset(loader);
    }
}
