/*
 * Loads the home screen data through the model and hands it to the view, falling back to a JSON
 * copy cached under "home_info" when the request fails or returns no data. A successful payload
 * has a drawable id bound to each label and is then serialized back into that cache, so the next
 * fallback reads the latest good response. Only an error with an empty cache reaches
 * handleException.
 */
package com.fentaren.tips.app.tips.presenter;

import android.text.TextUtils;

import com.fentaren.common.entity.HomeInfo;
import com.fentaren.common.entity.HomeLabel;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.rxjava.HttpObserver;
import com.fentaren.common.utils.CacheHelper;
import com.fentaren.common.utils.JsonUtils;
import com.fentaren.tips.app.tips.R;
import com.fentaren.tips.app.tips.contract.HomeContract;
import com.fentaren.tips.app.tips.model.HomeModel;

import java.util.List;

import io.reactivex.Observable;

/**
 * 首页内容 Presenter
 */
public class HomePresenter extends HomeContract.Presenter<HomeModel> {

    // 调用接口
    @Override
    public void loadHomeInfo() {
        HomeContract.Model model = getModel();

        Observable<BaseEntity<HomeInfo>> observable = model.fetchHomeInfo();
        HttpObserver<BaseEntity<HomeInfo>> observer = new HttpObserver<BaseEntity<HomeInfo>>(getContext(), false) {

            // 接口调用成功的处理
            @Override
            public void onNext(BaseEntity<HomeInfo> homeInfo) {
                onDataLoaded(homeInfo);
            }

            // 接口调用异常的处理
            @Override
            public void onHttpError(HttpException httpError) {
                //处理cache
                String home_info = CacheHelper.getInstance(getContext()).getAsString("home_info");
                // On a failed request with a cached copy, the view gets code 0 and a null message
                // with the cached data instead of an error; 0 here is a fixed value, not one read
                // from a response.
                if (!TextUtils.isEmpty(home_info)) {
                    HomeInfo homeInfo = JsonUtils.fromJson(home_info, HomeInfo.class);
                    getView().onHomeLoaded(0, null, homeInfo);
                } else {
                    getView().handleException(httpError);
                }
            }

            // 处理数据
            public void onDataLoaded(BaseEntity<HomeInfo> homeInfo) {
                HomeInfo data = homeInfo.getData();
                if (data != null) {
                    //处理label
                    HomeInfo.LabelListBean labelListBean = data.getLabelList();
                    // Binding runs only for a non-empty label list, so an absent or empty list is
                    // cached unchanged.
                    if (labelListBean != null && labelListBean.getLabel() != null && !labelListBean.getLabel().isEmpty()) {
                        bindLabelResIds(labelListBean.getLabel());
                        data.setLabelList(labelListBean);
                    }
                    CacheHelper.getInstance(getContext()).put("home_info", JsonUtils.toJson(data));
                } else {
                    // With no data in the response the cached copy is shown instead, but the
                    // server's code and message still travel with it below; if the cache is empty
                    // too, data stays null.
                    String home_info = CacheHelper.getInstance(getContext()).getAsString("home_info");
                    if (!TextUtils.isEmpty(home_info)) {
                        data = JsonUtils.fromJson(home_info, HomeInfo.class);
                    }
                }
                getView().onHomeLoaded(homeInfo.getCode(), homeInfo.getMessage(), data);
            }
        };

        subscribe(observable, observer);
    }

    /**
     * Maps each label to one of the four drawables in homeIconResIds by parsing its string id and
     * subtracting one: id "1" selects index 0, icon_tips_home_free, and id "4" selects index 3,
     * icon_tips_home_basketball.
     */
    private void bindLabelResIds(List<HomeLabel> labels) {
        for (HomeLabel label : labels) {
            label.setLocalResId(homeIconResIds[Integer.parseInt(label.getId()) - 1]);
        }
    }

    private static final int[] homeIconResIds = {R.drawable.icon_tips_home_free, R.drawable.icon_tips_home_gao, R.drawable.icon_tips_home_football, R.drawable.icon_tips_home_basketball};
}
