/*
 * Loads the digital follow screen. Followed experts and recommendations can each be fetched alone,
 * passing data to the view or toasting the server message. They can also be fetched together
 * through loadLoginFollowPage, which merges both replies into one DigitalLoginFollowPage held in a
 * field. That combined load runs the two requests in sequence and hands the page to the view only
 * once both parts are present or an error message has been recorded. Transport errors reach the
 * view's handleException.
 */
package com.fentaren.tips.user.presenter;

import android.text.TextUtils;
import android.widget.Toast;

import com.fentaren.common.log.LogUtils;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.rxjava.HttpObserver;
import com.fentaren.tips.user.contract.DigitalFollowContract;
import com.fentaren.tips.user.entity.DigitalFollowedExpert;
import com.fentaren.tips.user.entity.DigitalLoginFollowPage;
import com.fentaren.tips.user.entity.DigitalRecommendList;
import com.fentaren.tips.user.model.DigitalFollowModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

public class DigitalFollowPresenter extends DigitalFollowContract.Presenter<DigitalFollowModel> {

    /**
     * Collects the two replies of the current combined load and is replaced on each
     * loadLoginFollowPage call. The observer reads this field rather than a local, so a newer call
     * redirects the results of an earlier one still in flight.
     */
    private DigitalLoginFollowPage loginFollowPage;

    @Override
    public void loadLoginFollowPage(int type) {
        loginFollowPage = new DigitalLoginFollowPage();
        // concat subscribes to the recommend request only after the followed-experts request
        // completes, so the 10 followed experts are handled before the 20 recommendations. An
        // error from the first request ends the stream, and the second is never sent.
        Observable.concat(getModel().requestFollowedExperts(10, 1),
                getModel().requestRecommends(type, 20, 1))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver(getContext(), false) {
                    @Override
                    public void onNext(Object o) {
                        handleResult((BaseEntity) o);
                    }

                    public void handleResult(BaseEntity result) {
                        LogUtils.error(result.toString());
                        if (result.isSuccess()) {
                            // Replies are told apart by the runtime type of their data. A
                            // successful reply whose data is null or of another type fills
                            // nothing.
                            if (result.getData() instanceof DigitalFollowedExpert) {
                                loginFollowPage.setFollowedExpert((DigitalFollowedExpert) result.getData());
                            } else if (result.getData() instanceof DigitalRecommendList) {
                                loginFollowPage.setRecommendList((DigitalRecommendList) result.getData());
                            }
                        } else {
                            // A failed reply records its code and message; if both replies fail,
                            // the second overwrites the first.
                            loginFollowPage.setCode(result.getCode());
                            loginFollowPage.setDesc(result.getMessage());
                        }

                        // Example: if the first request fails with a message, the view is called
                        // at once with followedExpert unset. It is called again when the recommend
                        // reply arrives, since desc is still set.
                        if (loginFollowPage.getFollowedExpert() != null && loginFollowPage.getRecommendList() != null) {
                            getView().handleLoginFollowPage(loginFollowPage);
                        } else if (!TextUtils.isEmpty(loginFollowPage.getDesc())) {
                            // 正常响应和返回的错误信息都返回
                            getView().handleLoginFollowPage(loginFollowPage);
                        }
                    }

                    @Override
                    public void onHttpError(HttpException e) {
                        getView().handleException(e);
                    }
                });
    }

    @Override
    public void loadFollowedExperts(int pageSize, int pageNum) {
        subscribe(getModel().requestFollowedExperts(pageSize, pageNum), new HttpObserver(getContext(), false) {
            @Override
            public void onNext(Object o) {
                handleResult((BaseEntity) o);
            }

            @Override
            public void onHttpError(HttpException e) {
                e.printStackTrace();
                getView().handleException(e);
            }

            public void handleResult(BaseEntity<DigitalFollowedExpert> result) {
                if (result.isSuccess()) {
                    getView().handleFollowedExpert(result.getData());
                } else {
                    // A non-success reply only toasts the message and leaves the view untouched.
                    Toast.makeText(getContext(), result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void loadRecommends(int pageType, int pageSize, int pageNum) {
        subscribe(getModel().requestRecommends(pageType, pageSize, pageNum), new HttpObserver(getContext(), false) {
            @Override
            public void onNext(Object o) {
                handleResult((BaseEntity) o);
            }

            @Override
            public void onHttpError(HttpException e) {
                e.printStackTrace();
                getView().handleException(e);
            }

            public void handleResult(BaseEntity<DigitalRecommendList> result) {
                if (result.isSuccess()) {
                    getView().handlerRecommends(result.getData());
                } else {
                    Toast.makeText(getContext(), result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
