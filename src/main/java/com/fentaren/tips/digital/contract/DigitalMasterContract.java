/*
 * MVP contract for the expert ranking list. It pairs a model request for experts by type and game
 * id with a presenter that loads by the same two values. The view receives the list together with
 * a result code and message.
 */
package com.fentaren.tips.digital.contract;

import com.fentaren.common.entity.DigitalExpertInfo;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.mvp.BasePresenter;
import com.fentaren.common.mvp.MvpView;
import com.fentaren.common.mvp.MvpModel;

import io.reactivex.Observable;

import java.util.List;

public interface DigitalMasterContract {
    interface DigitalMasterView extends MvpView {
        void handleExperts(int code, String message, List<DigitalExpertInfo> list);
    }

    interface Model extends MvpModel {
        Observable<BaseEntity<List<DigitalExpertInfo>>>fetchExperts(String type, String gameId);
    }

    /**
     * The qualified DigitalExpertDetailContract-style name is needed because the type parameter
     * called Model hides the nested interface inside this class.
     */
    abstract class Presenter<Model> extends BasePresenter<DigitalMasterContract.Model, DigitalMasterView> {
        public abstract void loadExperts(String type, String gameId);
    }
}
