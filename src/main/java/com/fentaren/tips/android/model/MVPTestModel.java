/*
 * Supplies the city lookup for the test presenter as an Observable of the raw response body, built
 * from the IP location API through the shared HTTP manager.
 */
package com.fentaren.tips.android.model;

import com.fentaren.common.http.HttpManager;
import com.fentaren.tips.android.api.IpLocationService;
import com.fentaren.tips.android.contract.MVPTestContract;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

public class MVPTestModel implements MVPTestContract.Model {
    @Override
    public Observable<ResponseBody> fetchCityInfo() {
        return HttpManager.getInstance().createApi(IpLocationService.class).getIpLocation();
    }
}
