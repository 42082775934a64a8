/*
 * Fetches the latest results for all lotteries as JSON and filters them by kind, either number
 * lotteries or sports. requestResults parses the "result" object; when its status is "1", it hands
 * the data array to filterResults. filterResults keeps the gids that match the kind and, for gid
 * "80", adds a copy labelled "81" right after it.
 */
package com.fentaren.tips.tools.model;

import android.text.TextUtils;

import com.fentaren.common.config.LotteryCodes;
import com.fentaren.common.http.HttpManager;
import com.fentaren.common.utils.JsonUtils;
import com.fentaren.tips.tools.api.SportsResultApi;
import com.fentaren.tips.tools.contract.AwardResultContract;
import com.fentaren.tips.tools.entity.AwardResult;
import com.fentaren.tips.tools.utils.AwardResultType;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * 彩果首页
 */
public class AwardResultModel implements AwardResultContract.Model {

    /**
     * type  0彩票，1竞彩
     */
    @Override
    public Observable<List<AwardResult>> requestResults(final int type) {
        // Both the request and the blocking body read run on the io scheduler. Results are also
        // delivered there unless the caller switches threads.
        return HttpManager.getInstance().createApi(SportsResultApi.class).getSportsResults()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Function<ResponseBody, List<AwardResult>>() {
                    @Override
                    public List<AwardResult> apply(ResponseBody responseBody) throws Exception {
                        // string() reads the whole body at once.
                        String content = responseBody.string();
                        if (!TextUtils.isEmpty(content)) {
                            JSONObject object = new JSONObject(content);
                            // getJSONObject and getString throw JSONException when a key is
                            // missing, which ends the stream in error.
                            JSONObject jsonObject = object.getJSONObject("result");
                            // Only status "1" yields results. An empty body or any other status
                            // gives an empty list.
                            if ("1".equals(jsonObject.getString("status"))) {
                                String data = jsonObject.getJSONArray("data").toString();
                                List<AwardResult> list = JsonUtils.parseArray(data, AwardResult.class);
                                return filterResults(list, type);
                            }
                        }
                        return new ArrayList<>();
                    }
                });
    }

    /**
     * 按类型筛选彩果
     */
    @Override
    public List<AwardResult> filterResults(List<AwardResult> list, int type) {
        // A type that is neither TYPE_DIGIT nor TYPE_SPORT matches nothing and yields an empty
        // list. Kept items stay in input order.
        List<AwardResult> awardResults = new ArrayList<>();
        for (AwardResult result : list) {
            String gid = result.getGid();
            if (type == AwardResultType.TYPE_DIGIT) {
                if (LotteryCodes.isLotteryCode(gid)) {
                    awardResults.add(result);
                }
            } else if (type == AwardResultType.TYPE_SPORT) {
                if (LotteryCodes.isSportsCode(gid)) {
                    awardResults.add(result);
                    if (gid.equals("80")) {
                        //同时添加一条81的彩果
                        AwardResult bqc = new AwardResult();
                        bqc.setGid("81");
                        bqc.setAwardTime(result.getAwardTime());
                        bqc.setCode(result.getCode());
                        bqc.setEndTime(result.getEndTime());
                        bqc.setPid(result.getPid());
                        bqc.setState(result.getState());
                        bqc.setTryCode(result.getTryCode());
                        awardResults.add(bqc);
                    }
                }
            }
        }
        return awardResults;
    }

}
