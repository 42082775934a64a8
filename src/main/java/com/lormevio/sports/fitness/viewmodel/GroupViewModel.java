/*
 * Sends a team notification, turns on teaming and fetches the current user's name, each reporting
 * through BasePresenter under its own request code. A createGroup failure with server code 2205
 * becomes a RequestError whose message asks whether to turn on teaming, the step enableTeaming
 * sends as openTeam.
 */
package com.lormevio.sports.fitness.viewmodel;

import android.text.TextUtils;

import com.lormevio.sports.fitness.api.FitnessApi;
import com.lormevio.sports.fitness.data.response.MomentUserInfo;
import com.pelrorex.tryfits.common.base.BasePresenter;
import com.pelrorex.tryfits.common.base.RequestError;
import com.pelrorex.tryfits.common.base.SuccessEvent;
import com.pelrorex.tryfits.common.http.exception.HttpException;
import com.pelrorex.tryfits.common.rxjava.HttpCompletableObserver;
import com.pelrorex.tryfits.common.rxjava.HttpSubscriber;

import java.util.HashMap;

import io.reactivex.Completable;
import io.reactivex.Flowable;

public class GroupViewModel extends BasePresenter {
    public static final int REQ_CREATE_GROUP = 0x01;
    public static final int REQ_GROUP_STATUS = 0x02;

    public static final int REQ_USER_INFO = 0x03;

    public void createGroup(String userId, String content) {
        FitnessApi api = createService(FitnessApi.class);
        // Only non-empty values go into the query, so an empty userId or content is left out
        // rather than sent blank.
        HashMap<String, String> query = new HashMap<>();
        if (!TextUtils.isEmpty(userId)) {
            query.put("userId", userId);
        }
        if (!TextUtils.isEmpty(content)) {
            query.put("content", content);
        }
        Completable completable = api.sendTeamNotification(query);
        executeSingle(completable, new HttpCompletableObserver(getContext(), REQ_CREATE_GROUP, this){
            @Override
            public void onHttpError(HttpException e) {
                // Code 2205 is reported with the prompt message under REQ_CREATE_GROUP; every
                // other HTTP error takes the default handling.
                if(e.getCode() == 2205){
                    GroupViewModel.this.onError(new RequestError(REQ_CREATE_GROUP, e.getCode(), "是否开启组队功能？"));
                }else
                    super.onHttpError(e);
            }
        });

    }

    public void enableTeaming(){
        Completable completable = createService(FitnessApi.class).openTeam();
        HttpCompletableObserver observer = new HttpCompletableObserver(getContext(), REQ_GROUP_STATUS, this);
        executeSingle(completable, observer);
    }

    public void loadUserName(){
        Flowable<MomentUserInfo> flowable = createService(FitnessApi.class).getSimpleUserInfo(false, false);
        HttpSubscriber<MomentUserInfo> subscriber = new HttpSubscriber<MomentUserInfo>(getContext(), REQ_USER_INFO, this){
            @Override
            public void onNext(MomentUserInfo info) {
                // Only the name string is posted, not the whole MomentUserInfo, and the default
                // onNext is not called.
                GroupViewModel.this.onResult(new SuccessEvent<String>(REQ_USER_INFO, info.getName()));
            }

        };
        executeCached(flowable, subscriber);
    }
}
