/*
 * Loads the user's lesson data through ApiService.getUserLesson in four ways. They differ only in
 * how the HttpSubscriber is built and in which callbacks feed the presenter's streams. Every
 * variant goes through execute, so onDestroy cancels it, and each builds its subscriber with
 * DEFAULT_LOAD_TAG.
 */
package com.pelrorex.tryfits.common.base;

import com.pelrorex.tryfits.common.data.ResponseDatas.UserLesson;
import com.pelrorex.tryfits.common.http.ApiService;
import com.pelrorex.tryfits.common.http.HttpManager;
import com.pelrorex.tryfits.common.http.exception.HttpException;
import com.pelrorex.tryfits.common.rxjava.HttpSubscriber;

public class LessonPresenter extends BasePresenter {

    /**
     * Tag for lesson requests, distinct from the 0 that postLoading uses.
     */
    public static final int DEFAULT_LOAD_TAG = 1;

    public void loadLesson() {
        ApiService apiService = HttpManager.getInstance().create(ApiService.class);
        // Wires every callback by hand, each with the subscriber's mLoadTag: start posts loading
        // true, stop posts false, each lesson becomes a SuccessEvent and errors go to postError.
        execute(apiService.getUserLesson(false, false, false), new HttpSubscriber<UserLesson>(getContext(), DEFAULT_LOAD_TAG) {
            @Override
            public void onError(HttpException e) {
                LessonPresenter.this.postError(mLoadTag, e);
            }

            @Override
            protected void onStart() {
                super.onStart();
                LessonPresenter.this.onLoadingChanged(mLoadTag, true);
            }

            @Override
            protected void onStop() {
                super.onStop();
                LessonPresenter.this.onLoadingChanged(mLoadTag, false);
            }

            @Override
            public void onNext(UserLesson lessonData) {
                LessonPresenter.this.onResult(new SuccessEvent(mLoadTag, lessonData));
            }
        });
    }

    public void loadLessonWithoutLoading() {
        ApiService apiService = HttpManager.getInstance().create(ApiService.class);
        // Passes this presenter to the subscriber and overrides only onError; onStart, onStop and
        // onNext keep HttpSubscriber's own behaviour.
        execute(apiService.getUserLesson(false, false, false),
                new HttpSubscriber<UserLesson>(getContext(), DEFAULT_LOAD_TAG, this) {
            @Override
            public void onError(HttpException e) {
                LessonPresenter.this.postError(mLoadTag, e);
            }
        });
    }

    public void loadLessonRaw() {
        ApiService apiService = HttpManager.getInstance().create(ApiService.class);
        // A raw HttpSubscriber with this presenter and no overrides leaves every outcome to
        // HttpSubscriber's own handling.
        execute(apiService.getUserLesson(false, false, false), new HttpSubscriber(getContext(), DEFAULT_LOAD_TAG, this));
    }

    public void loadLessonWithConfig() {
        ApiService apiService = HttpManager.getInstance().create(ApiService.class);
        // Passes the dialog provider, which is null unless setDialogProvider was called. onNext
        // runs the base handling before posting the result.
        execute(apiService.getUserLesson(false, false, false),
                new HttpSubscriber<UserLesson>(getContext(), DEFAULT_LOAD_TAG, getApiConfig()) {
            @Override
            public void onError(HttpException e) {
                LessonPresenter.this.postError(mLoadTag, e);
            }

            @Override
            public void onNext(UserLesson lessonData) {
                super.onNext(lessonData);
                LessonPresenter.this.onResult(new SuccessEvent(mLoadTag, lessonData));
            }
        });
    }
}
