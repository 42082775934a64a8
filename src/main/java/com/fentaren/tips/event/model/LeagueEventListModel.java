/*
 * Builds the day labels used as stages for a league's matches and fetches one page of matches for
 * a chosen league and day. getStageNames is computed locally from the device clock, while
 * fetchEventPage sends lid and matchDay, null turned to empty, to MatchApi.
 */
package com.fentaren.tips.event.model;

import android.support.annotation.NonNull;

import com.fentaren.common.entity.MatchData;
import com.fentaren.common.entity.PageRecord;
import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.HttpManager;
import com.fentaren.common.utils.StringUtils;
import com.fentaren.tips.event.api.MatchApi;
import com.fentaren.tips.event.contract.LeagueEventListContract;

import io.reactivex.Observable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * <p>描述：模型类</p>
 * 1.用于获取数据的Model<br/>
 * <p>
 */

public class LeagueEventListModel implements LeagueEventListContract.Model {
    @NonNull
    @Override
    public List<String> getStageNames(int weeks) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // The result holds weeks days before today, today, and weeks days after, so 2 * weeks + 1
        // entries in ascending yyyy-MM-dd order; e.g. weeks 2 gives five entries with today at
        // index 2.
        List<String> stages = new ArrayList<>(2 * weeks + 1);
        Calendar calendar = Calendar.getInstance();
        stages.add(format.format(calendar.getTime()));
        for (int i = 0; i < weeks; i++) {
            calendar.add(Calendar.DATE, -1);
            // Inserting at index 0 keeps the earlier days ascending ahead of today.
            stages.add(0, format.format(calendar.getTime()));
        }
        // The calendar is reset to now so the forward loop starts from today, not from the
        // earliest day.
        calendar = Calendar.getInstance();
        for (int i = 0; i < weeks; i++) {
            calendar.add(Calendar.DATE, 1);
            stages.add(format.format(calendar.getTime()));
        }
        return stages;
    }

    @Override
    public Observable<BaseEntity<PageRecord<List<MatchData>>>> fetchEventPage(String lid, String matchDay, int pageNum, int pageCount) {
        HashMap<String, String> request = new HashMap<>();
        request.put("pageSize",String.valueOf(pageCount));
        request.put("pageNum",String.valueOf(pageNum));
        request.put("lid", StringUtils.nullToEmpty(lid));
        request.put("matchDay", StringUtils.nullToEmpty(matchDay));
        return HttpManager.getInstance().createApi(MatchApi.class).getMatchEvents(request);
    }
}
