/*
 * Builds the master ranking request: puts the ranking type and game id into a string map and
 * returns the getCompMaster observable from the ExpertApi that the shared HttpManager creates.
 */
package com.fentaren.tips.match.model;

import com.fentaren.common.http.BaseEntity;
import com.fentaren.common.http.HttpManager;
import com.fentaren.tips.match.api.ExpertApi;
import com.fentaren.tips.match.contract.MatchMasterContract;
import com.fentaren.tips.match.entity.MatchMasterResult;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述: 大师榜单; 榜单类型(0 命中榜, 1 连红榜, 2 收益榜)与玩法分别以 "type" 和 "gameid" 传递
 **/
public class MatchMasterModel implements MatchMasterContract.Model {

    @Override
    public Observable<BaseEntity<List<MatchMasterResult>>> fetchMatchMasters(int type, String gameId) {
        Map<String, String> paramsMap = new HashMap<>();
        // The map only holds strings, so the int is converted, for example type 1 becomes "1".
        paramsMap.put("type", String.valueOf(type));
        paramsMap.put("gameid", gameId);
        // Returns the observable unchanged; no scheduler or error handling is added here, so the
        // caller has to supply both.
        return HttpManager.getInstance()
                .createApi(ExpertApi.class)
                .getCompMaster(paramsMap);
    }
}
