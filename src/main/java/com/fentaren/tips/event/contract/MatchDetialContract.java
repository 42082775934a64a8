/*
 * Declares the match detail header contract. The Model fetches title data and follow status, each
 * as a BaseEntity and each driven by a String-to-String parameter map, and the View handles the
 * unwrapped title data and follow result.
 */
package com.fentaren.tips.event.contract;

import com.fentaren.common.entity.EventDetailFollowEntity;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.mvp.BasePresenter;
import com.fentaren.common.mvp.MvpView;
import com.fentaren.common.mvp.MvpModel;
import com.fentaren.tips.event.entity.MatchTitleData;

import io.reactivex.Observable;

import java.util.Map;

public interface MatchDetialContract {

    /**
     * fetchTitleSummary and fetchTitleData take the same map type and return the same
     * BaseEntity<MatchTitleData>, so either result fits handleTitleData.
     */
    interface Model extends MvpModel {
        // 拉取赛事轻量信息
        Observable<BaseEntity<MatchTitleData>> fetchTitleSummary(Map<String, String> params);
        // 拉取关注赛事列表
        Observable<BaseEntity<MatchTitleData>> fetchTitleData(Map<String, String> map);
        // 拉取关注赛事状态
        Observable<BaseEntity<EventDetailFollowEntity>> fetchFollow(Map<String, String> map);
    }

    interface View extends MvpView {
        // 展示顶部赛事数据
        void handleTitleData(MatchTitleData data);
        // 展示关注赛事状态
        void handleFollowResult(EventDetailFollowEntity followResult);
    }

    /**
     * toggleFollow takes a raw Map, so its keys and values are not type-checked, unlike
     * loadTitleData and loadFollowStatus, which take Map<String, String>.
     */
    abstract class Presenter<Model> extends BasePresenter<MatchDetialContract.Model, View> {
        // 加载赛事轻量信息
        public abstract void loadTitleData(Map<String, String> map);
        // 拉取赛事关注状态
        public abstract void loadFollowStatus(Map<String, String> map);
        // 切换赛事关注状态
        public abstract void toggleFollow(Map map);
    }
}
