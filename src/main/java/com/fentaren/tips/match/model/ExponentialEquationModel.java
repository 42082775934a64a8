/*
 * Requests the equations of one type, sending it as aiType to EquationApi and returning the
 * Observable of the list untouched.
 */
package com.fentaren.tips.match.model;

import com.fentaren.common.entity.EquationInfo;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.HttpManager;
import com.fentaren.tips.match.api.EquationApi;
import com.fentaren.tips.match.contract.ExponentialEquationContract;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

/**
 * 描述: 人工智能等式
 **/
public class ExponentialEquationModel implements ExponentialEquationContract.Model {

    @Override
    public Observable<BaseEntity<List<EquationInfo>>> fetchExponentialEquations(String type) {
        HashMap<String, String> params = new HashMap<>();
        // The only parameter; the same aiType key names the type in EquationDetailModel's detail
        // request.
        params.put("aiType", type);
        return HttpManager.getInstance()
                .createApi(EquationApi.class)
                .getCustomAiList(params);
    }
}
