/*
 * Declares the contract for a league's paged schedule. The Model fetches a page of MatchData for a
 * league and match day, and also builds stage names from a count; getStageNames returns a List
 * rather than an Observable, so it answers at once.
 */
package com.fentaren.tips.event.contract;

import android.support.annotation.NonNull;

import com.fentaren.common.entity.MatchData;
import com.fentaren.common.entity.PageRecord;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.mvp.BasePresenter;
import com.fentaren.common.mvp.MvpView;
import com.fentaren.common.mvp.MvpModel;

import io.reactivex.Observable;

import java.util.List;

public interface LeagueEventListContract {

    interface Model extends MvpModel {
        // 拉取分页赛事数据
        Observable<BaseEntity<PageRecord<List<MatchData>>>> fetchEventPage(String leagueId, String matchDay, int pageNumber, int pageSize);
        // 获得联赛赛程阶段名称
        @NonNull
        List<String> getStageNames(int total);
    }

    /**
     * showEventPage receives a size and a subtitle alongside the page record.
     */
    interface View extends MvpView {
        // 显示分页赛事数据
        void showEventPage(int size, String subTitle, PageRecord<List<MatchData>> pageRecord);
    }

    abstract class Presenter<Model> extends BasePresenter<LeagueEventListContract.Model, View> {
        // 加载分页赛事
        public abstract void loadEventPage(String leagueId, String matchDay, int pageNumber, int pageSize, boolean isLoadingEnabled);
        // 获得联赛赛程阶段名称
        @NonNull
        public abstract List<String> getStageNames(int total);
    }
}
