/*
 * Builds the query parameters for one expert's profile and for one page of that expert's plans. It
 * then hands them to the DigitalApi service created through HttpManager. Both methods return the
 * resulting Observable unchanged, so subscribing and threading are left to the presenter.
 */
package com.fentaren.tips.digital.model;

import com.fentaren.common.entity.DigitalExpertInfo;
import com.fentaren.common.entity.DigitalExpertPlan;
import com.fentaren.common.entity.PageRecord;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.HttpManager;
import com.fentaren.tips.digital.api.DigitalApi;
import com.fentaren.tips.digital.contract.DigitalExpertDetailContract;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DigitalExpertDetailModel implements DigitalExpertDetailContract.Model {

    @Override
    public Observable<BaseEntity<DigitalExpertInfo>> fetchExpertInfo(String userId) {
        Map<String, String> params = new HashMap<>();
        params.put("userid", userId);
        return HttpManager.getInstance().createApi(DigitalApi.class).getExpertInfo(params);
    }

    @Override
    public Observable<BaseEntity<PageRecord<List<DigitalExpertPlan>>>> fetchExpertPlans(String userId, String state,
                                                                                int pageSize, int pageNum) {
        Map<String, String> params = new HashMap<>();
        params.put("userid", userId);
        params.put("state", state);
        // Paging values are sent as decimal strings, so pageSize 20 and pageNum 1 become "20" and
        // "1". The same userid key is shared with the profile request above.
        params.put("pageSize", String.valueOf(pageSize));
        params.put("pageNum", String.valueOf(pageNum));
        return HttpManager.getInstance().createApi(DigitalApi.class).getExpertProjList(params);
    }
}
