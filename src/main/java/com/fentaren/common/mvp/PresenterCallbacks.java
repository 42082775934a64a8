/*
 * Callbacks PresenterController uses to create a presenter and report loader delivery and reset.
 */
package com.fentaren.common.mvp;

import android.support.v4.content.Loader;

public interface PresenterCallbacks<Presenter> {
    Presenter getPresenter();
    void onPresenterLoaded(Loader<Presenter> loader, Presenter presenter);
    void onLoaderReset(Loader<Presenter> loader);
}
