/*
 * Presenter for the sports follow screens: it loads recommended experts, followed experts and
 * recommendation lists, submits a batch follow, and builds a combined login follow page. Each
 * single request passes its data to the view on success and toasts the server message otherwise,
 * and transport errors go to handleException. loadLoginFollowPage uses CommonSportsExpertList and
 * RecommendList, collecting both replies in the loginFollowPage field before it notifies the view.
 */
package com.fentaren.tips.user.presenter;

import android.text.TextUtils;
import android.widget.Toast;

import com.fentaren.common.entity.CommonSportsExpertList;
import com.fentaren.common.entity.ExpertInfo;
import com.fentaren.common.entity.PageRecord;
import com.fentaren.common.entity.RecommendList;
import com.fentaren.common.log.LogUtils;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.rxjava.HttpObserver;
import com.fentaren.tips.user.contract.FollowContract;
import com.fentaren.tips.user.entity.LoginFollowPage;
import com.fentaren.tips.user.model.FollowModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import java.util.List;

public class FollowPresenter extends FollowContract.Presenter<FollowModel> {

    /**
     * Holds the page built by the latest loadLoginFollowPage call. Its observer writes through
     * this field, so calling again replaces the object an earlier load is still filling.
     */
    private LoginFollowPage loginFollowPage;

    @Override
    public void loadRecommendExperts(String type) {
        // type goes to the model unchanged; on success the view receives the paged ExpertInfo
        // list.
        subscribe(getModel().requestRecommendExperts(type), new HttpObserver(getContext(), false) {
            @Override
            public void onNext(Object o) {
                handleResult((BaseEntity) o);
            }

            @Override
            public void onHttpError(HttpException e) {
                e.printStackTrace();
                getView().handleException(e);
            }

            public void handleResult(BaseEntity<PageRecord<List<ExpertInfo>>> result) {
                if (result.isSuccess()) {
                    getView().handleRecommendExpert(result.getData());
                } else {
                    Toast.makeText(getContext(), result.getMessage(), Toast.LENGTH_SHORT).show();
                }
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

            public void handleResult(BaseEntity<CommonSportsExpertList> result) {
                if (result.isSuccess()) {
                    getView().handleFollowedExpert(result.getData());
                } else {
                    Toast.makeText(getContext(), result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void followExperts(String type, String[] ids) {
        // ids is the batch of experts to follow and is sent with type in one request. On success
        // the view gets followExpertBatch(true); on failure there is only a toast, so the view
        // never sees false from here.
        subscribe(getModel().requestFollowExperts(type, ids), new HttpObserver(getContext()) {
            @Override
            public void onNext(Object o) {
                handleResult((BaseEntity) o);
            }

            @Override
            public void onHttpError(HttpException e) {
                e.printStackTrace();
                getView().handleException(e);
            }

            public void handleResult(BaseEntity<String> result) {
                if (result.isSuccess()) {
                    getView().followExpertBatch(true);
                } else {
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

            // Same split as the other single loads: RecommendList data goes to handlerRecommends,
            // and a failure gives a toast.
            public void handleResult(BaseEntity<RecommendList> result) {
                if (result.isSuccess()) {
                    getView().handlerRecommends(result.getData());
                } else {
                    Toast.makeText(getContext(), result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Starts a fresh page, then requests page 1 of followed experts (size 10) and page 1 of
     * recommendations of the given type (size 20), in that order through concat. The chain sets
     * its own schedulers, doing the work on the io scheduler and delivering results on the Android
     * main thread.
     */
    public void loadLoginFollowPage(int type) {
        loginFollowPage = new LoginFollowPage();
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
                            // Replies are matched by the runtime type of their data; null data or
                            // another type on success leaves both fields as they were.
                            if (result.getData() instanceof CommonSportsExpertList) {
                                loginFollowPage.setFollowedExpert((CommonSportsExpertList) result.getData());
                            } else if (result.getData() instanceof RecommendList) {
                                loginFollowPage.setRecommendList((RecommendList) result.getData());
                            }
                        } else {
                            // A failure stores its code and its message through setDes; a later
                            // failure overwrites an earlier one.
                            loginFollowPage.setCode(result.getCode());
                            loginFollowPage.setDes(result.getMessage());
                        }

                        // The view is notified once both parts are set, or whenever des is
                        // non-empty. After a failed first reply it is therefore called twice, once
                        // per reply, with the same page object.
                        if (loginFollowPage.getFollowedExpert() != null && loginFollowPage.getRecommendList() != null) {
                            getView().handleLoginFollowPage(loginFollowPage);
                        } else if (!TextUtils.isEmpty(loginFollowPage.getDes())) {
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
}
