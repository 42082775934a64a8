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
     * Several methods take adjacent int arguments. All put pageSize before pageNum. Swapping two
     * ints still compiles.
     */
    interface Model extends MvpModel {
        // 拉取加载赛事得分
        Observable<BaseEntity<List<MatchScore>>> fetchScores(String path);
        // 拉取加载赛事列表
        Observable<BaseEntity<MatchPage>> fetchEvents(int pageSize, int pageNum);
        // 拉取排序的赛事列表
        Observable<BaseEntity<MatchPage>> fetchSortedEvents(String lid, int pageSize, int pageNum);
        // 拉取赛事列表
        Observable<BaseEntity<MatchPage>> fetchEventsByPage(int type, int pageSize, int pageNum);
        // 拉取加载联赛赛事列表
        Observable<BaseEntity<MatchPage>> fetchEventsByLeague(String lid, int pageSize, int pageNum);
        // 拉取加载过滤后赛事列表
        Observable<BaseEntity<MatchPage>> fetchFilteredEvents(String lid, int type, int pageSize, int pageNum, int playType);
    }

    interface View extends MvpView {
        // 展示赛事比分
        void showScores(List<MatchScore> scoreList);
        // 展示赛事列表
        void showMatchPage(MatchPage matchPage);
    }

    /**
     * loadEvents takes the league ids, a page size and a page number. loadFilteredEvents keeps
     * fetchFilteredEvents' argument order. Model is the type parameter here, so the superclass is
     * qualified.
     */
    abstract class Presenter<Model> extends BasePresenter<EventListContract.Model, View> {
        // 加载赛事列表
        public abstract void loadEvents(String lid, int pageSize, int pageNum);
        // 加载赛事过滤后列表
        public abstract void loadFilteredEvents(String lid, int type, int pageSize, int pageNum, int playType);
    }
}
