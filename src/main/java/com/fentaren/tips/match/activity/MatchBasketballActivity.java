/*
 * Basketball screen for the "/match/basketball" route; the base activity takes its title and its
 * only content fragment from these two overrides.
 */
package com.fentaren.tips.match.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fentaren.common.base.BaseMVPFragment;
import com.fentaren.common.utils.StringUtils;
import com.fentaren.tips.match.R;
import com.fentaren.tips.match.fragment.MatchRecommendFragment;

@Route(path = "/match/basketball")
public class MatchBasketballActivity extends BaseMatchActivity {

    @Override
    public String getMatchTitle() {
        return StringUtils.getString(R.string.str_match_basketball);
    }

    @Override
    public BaseMVPFragment getFragment() {
        // "71" is also the value MatchFreeActivity gives its basketball tab, which passes 0
        // instead of 1 as the cost.
        return MatchRecommendFragment.newInstanceWithCost("71", 1);
    }

}
