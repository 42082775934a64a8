package com.fentaren.tips.event.contract;

import com.fentaren.common.entity.MatchPage;
import com.fentaren.common.entity.MatchScore;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.mvp.BasePresenter;
import com.fentaren.common.mvp.MvpView;
import com.fentaren.common.mvp.MvpModel;

import io.reactivex.Observable;

import java.util.List;

public interface EventListContract {

    /**
     * Several methods take adjacent int arguments in different orders. fetchSortedEvents puts
     * pageNo before index, and the others put pageSize before pageNo. Swapping two ints still
     * compiles.
     */
    interface Model extends MvpModel {
        // 拉取加载赛事得分
        Observable<BaseEntity<List<MatchScore>>> fetchScores(String path);
        // 拉取加载赛事列表
        Observable<BaseEntity<MatchPage>> fetchEvents(int type, int pageSize);
        // 拉取排序的赛事列表
        Observable<BaseEntity<MatchPage>> fetchSortedEvents(String param, int pageNo, int index);
        // 拉取赛事列表
        Observable<BaseEntity<MatchPage>> fetchEventsByPage(int type, int pageSize, int pageNo);
        // 拉取加载联赛赛事列表
        Observable<BaseEntity<MatchPage>> fetchEventsByLeague(String param, int pageSize, int pageNo);
        // 拉取加载过滤后赛事列表
        Observable<BaseEntity<MatchPage>> fetchFilteredEvents(String lid, int pulldown, int type, int pageSize, int pageNo);
    }

    interface View extends MvpView {
        // 展示赛事比分
        void showScores(List<MatchScore> scoreList);
        // 展示赛事列表
        void showMatchPage(MatchPage matchPage);
    }

    /**
     * loadEvents takes a leagueId and no page number. loadFilteredEvents keeps
     * fetchFilteredEvents' argument order. Model is the type parameter here, so the superclass is
     * qualified.
     */
    abstract class Presenter<Model> extends BasePresenter<EventListContract.Model, View> {
        // 加载赛事列表
        public abstract void loadEvents(String leagueId, int type, int pageSize);
        // 加载赛事过滤后列表
        public abstract void loadFilteredEvents(String lid, int pulldown, int type, int pageSize, int pageNo);
    }
}
