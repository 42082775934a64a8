/*
 * Declares the league match list contract. The Model fetches followed item ids and paged matches,
 * each wrapped in BaseEntity, plus a per-league MatchPage with no wrapper, and the View receives
 * the followed ids or a MatchPage.
 */
package com.fentaren.tips.event.contract;

import com.fentaren.common.entity.MatchPage;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.mvp.BasePresenter;
import com.fentaren.common.mvp.MvpView;
import com.fentaren.common.mvp.MvpModel;

import io.reactivex.Observable;

import java.util.List;

public interface CompositeLeagueContract {

    /**
     * fetchMatchPage, like loadMatchPage, puts pageSize before pageNum; both are ints, so swapped
     * arguments still compile.
     */
    interface Model extends MvpModel {
        // 拉取已关注赛事的itemid
        Observable<BaseEntity<List<String>>> fetchFollowedIds();
        // 拉取赛事列表
        Observable<BaseEntity<MatchPage>> fetchMatchPage(int pageSize, int pageNum);
        // 拉取赛事数据
        Observable<MatchPage> fetchMatch(String leagueId, String path);
    }

    interface View extends MvpView {
        // 展示已关注赛事的itemid
        void showFollowedIds(List<String> followedIds);
        // 展示联赛筛选
        void showLeagueMatchPage(MatchPage matchPage);
    }

    /**
     * loadMatchDetail keeps fetchMatch's (leagueId, path) order; Model is a type parameter here,
     * hence the qualified superclass.
     */
    abstract class Presenter<Model> extends BasePresenter<CompositeLeagueContract.Model, View> {
        // 加载赛事列表
        public abstract void loadMatchPage(int pageSize, int pageNum);
        // 加载赛事数据
        public abstract void loadMatchDetail(String leagueId, String path);
        // 加载已关注赛事的itemid
        public abstract void loadFollowedIds();
    }
}
