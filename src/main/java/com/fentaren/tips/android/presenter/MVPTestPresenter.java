/*
 * Loads the device's city for the test view. The model's raw response body goes to an inner
 * parser, which cuts out the JSON object, reads the IP, city id and city name into a CityInfo, and
 * hands it to the view. HTTP errors go to the view's exception handler instead, so the view gets
 * one of the two callbacks.
 */
package com.fentaren.tips.android.presenter;

import android.text.TextUtils;

import com.fentaren.common.entity.CityInfo;
import com.fentaren.common.http.exception.HttpException;
import com.fentaren.common.rxjava.HttpObserver;
import com.fentaren.tips.android.contract.MVPTestContract;
import com.fentaren.tips.android.model.MVPTestModel;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class MVPTestPresenter extends MVPTestContract.Presenter<MVPTestModel> {

    @Override
    public void loadCityInfo() {
        // This uses the one-argument observer constructor, unlike the other presenters, which pass
        // false as well.
        subscribe(getModel().fetchCityInfo(), new HttpObserver<ResponseBody>(getContext()) {
            @Override
            public void onNext(ResponseBody o) {
                parseCityInfo(o);
            }

            @Override
            public void onHttpError(HttpException e) {
                getView().handleException(e);
            }

            public void parseCityInfo(ResponseBody response) {
                try {
                    CityInfo cityInfo = new CityInfo();
                    // string() reads the whole body in one pass, so the body cannot be read again
                    // afterwards.
                    String result = response.string();
                    // Text with no braces skips parsing, and the view gets an empty CityInfo.
                    if (!TextUtils.isEmpty(result) && result.contains("{") && result.contains("}")) {
                        // This keeps the text from the first '{' to the first '}'. For example,
                        // callback({"cip":"a","cid":"b","cname":"c"}); becomes
                        // {"cip":"a","cid":"b","cname":"c"}. A nested object would be cut at its
                        // inner closing brace.
                        result = result.substring(result.indexOf('{'), result.indexOf('}') + 1);
                        JSONObject jsonObject = new JSONObject(result);
                        // getString throws when a key is missing, so a partial object gives
                        // the view an empty CityInfo.
                        String cip = jsonObject.getString("cip");
                        String cid = jsonObject.getString("cid");
                        String cname = jsonObject.getString("cname");
                        cityInfo.setCityId(cid);
                        cityInfo.setCityName(cname);
                        cityInfo.setIpAddress(cip);
                    }
                    getView().handleCityInfoResult(cityInfo);
                } catch (IOException | JSONException e) {
                    // On a read or parse failure the view still gets an empty CityInfo.
                    e.printStackTrace();
                    getView().handleCityInfoResult(new CityInfo());
                }
            }
        });
    }
}
