package com.fentaren.common.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.fentaren.common.mvp.MvpPresenter;
import com.fentaren.common.utils.GenericUtils;

/**
 * MVP Fragment基类: the presenter comes from createPresenter() (by default an instance of the
 * class's type argument) and is attached to this fragment in onCreate, before handleBundle(); it
 * is detached in onDestroy.
 */
public abstract class BaseMVPFragment<Presenter extends MvpPresenter> extends BaseFragment {

    private Presenter presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        getPresenter();
        super.onCreate(savedInstanceState);
    }

    /**
     * Null when the class names no presenter type.
     */
    protected Presenter createPresenter() {
        return GenericUtils.<Presenter>getTypeArgument(this, 0);
    }

    @SuppressWarnings("unchecked")
    public Presenter getPresenter() {
        if (presenter == null) {
            presenter = createPresenter();
            if (presenter != null) {
                presenter.attachView(this);
            }
        }
        return presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
