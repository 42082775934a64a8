package com.fentaren.common.mvp;

/**
 * Implementation of the factory pattern to create a Presenter
 *
 */
public interface PresenterFactory<MVPPresenter extends MvpPresenter> {

    /**
     * May return null; the loader delivers whatever this returns.
     */
    MVPPresenter createPresenter();
}
