/*
 * Runs the bind-card list request and routes its outcome to the view. Transport errors go to
 * handleException. Successful responses hand their data to the view. Responses flagged
 * unsuccessful only show the server message as a Toast.
 */
package com.fentaren.tips.recharge.presenter;

import android.widget.Toast;

import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.rxjava.HttpObserver;
import com.fentaren.tips.recharge.contract.BindBankCardContract;
import com.fentaren.tips.recharge.entity.CanBindCardResult;
import com.fentaren.tips.recharge.model.BindBankCardModel;

public class BindBankCardPresenter extends BindBankCardContract.Presenter<BindBankCardModel> {
    /**
     * Loads the cards that can be bound. This presenter has no other load path.
     */
    @Override
    public void loadCanBindBankCards() {
        subscribe(getModel().fetchCanBindBankCards(), new HttpObserver<BaseEntity<CanBindCardResult>>(getContext()) {
            @Override
            public void onHttpError(HttpException ex) {
                // This path covers failures raised by the observer itself, separate from responses
                // that arrive but report failure.
                getView().handleException(ex);
            }

            @Override
            public void handleSuccess(BaseEntity<CanBindCardResult> result) {
                // When isSuccess is false, the view receives no data. It keeps whatever it showed
                // before, and the user sees only the short Toast.
                if (result.isSuccess()) {
                    getView().setCanBindBankCardlistData(result.getData());
                } else {
                    Toast.makeText(getContext(), result.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }
        });
    }
}
