/*
 * Declares the MVP contract for startup tasks. Its model offers four BaseEntity-wrapped Observable
 * fetches, for audit state, startup config, union config and push config, plus shouldRun and
 * saveRecord keyed by a string. The presenter declares a load or check method for each fetch and
 * repeats shouldRun, while the view declares no methods of its own.
 */
package com.fentaren.tips.android.contract;

import com.fentaren.common.entity.UnionConfig;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.mvp.BasePresenter;
import com.fentaren.common.mvp.MvpView;
import com.fentaren.common.mvp.MvpModel;
import com.fentaren.tips.android.entity.AuditState;
import com.fentaren.tips.android.entity.StartupConfig;
import com.fentaren.tips.push.entity.UMengPushConfig;

import io.reactivex.Observable;

public interface StartTaskContract {

    interface StartTaskView extends MvpView {
    }

    interface Model extends MvpModel {

        boolean shouldRun(String key, long interval);

        void saveRecord(String key);

        Observable<BaseEntity<AuditState>> fetchAuditState();

        Observable<BaseEntity<StartupConfig>> fetchStartupConfig();

        Observable<BaseEntity<UnionConfig>> fetchUnionConfig();

        Observable<BaseEntity<UMengPushConfig>> fetchPushConfig();

    }

    /**
     * StartTaskContract.Model is qualified because the type parameter Model would shadow it.
     */
    abstract class Presenter<Model>
            extends BasePresenter<StartTaskContract.Model, StartTaskView> {

        public abstract boolean shouldRun(String key, long interval);

        public abstract void loadStartupConfig();

        public abstract void loadUnionConfig();

        public abstract void loadPushConfig();

        public abstract void checkAuditState();

    }

}
