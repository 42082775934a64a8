package com.fentaren.common.mvp;

/**
 * Thrown by BasePresenter.getView when no view is attached.
 */
public class MVPViewNotAttachedException extends RuntimeException {

    public MVPViewNotAttachedException() {
        super("Please call Presenter.attachView(MvpView) before requesting data to the Presenter");
    }
}
