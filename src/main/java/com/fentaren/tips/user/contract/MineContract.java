/*
 * Declares the MVP parts of the user's own page: the presenter loads user info and discover
 * groups, the model returns each as an Observable of BaseEntity, and the view has a handler for
 * each.
 */
package com.fentaren.tips.user.contract;

import com.fentaren.common.entity.DiscoverGroup;
import com.fentaren.common.entity.UserInfo;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.mvp.BasePresenter;
import com.fentaren.common.mvp.MvpView;
import com.fentaren.common.mvp.MvpModel;

import io.reactivex.Observable;

import java.util.List;

public interface MineContract {

    abstract class Presenter<Model> extends BasePresenter<MineContract.Model, MineView> {

        public abstract void loadUserInfo();

        /**
         * Discover groups have their own presenter entry, as requestUserInfo has loadUserInfo.
         */
        public abstract void loadDiscoverGroups();

    }

    interface Model extends MvpModel {

        Observable<BaseEntity<UserInfo>> requestUserInfo();

        /**
         * The List arrives wrapped in one BaseEntity, while handleDiscoverGroups takes the List
         * alone.
         */
        Observable<BaseEntity<List<DiscoverGroup>>> requestDiscoverGroups();
    }

    interface MineView extends MvpView {

        void handleUserInfo(UserInfo info);

        void handleDiscoverGroups(List<DiscoverGroup> discoverGroups);

    }
}
