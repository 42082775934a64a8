/*
 * Renders one block of up to four label/value pairs of team statistics. The pairs are chosen by
 * sport (football or any other sport) and by statistic category. convert first makes slots 3 and 4
 * visible, then each branch writes its labels and values and hides the slots it does not use.
 * Empty values show as "--" through formatValueWithSuffix.
 */
package com.fentaren.tips.data.adapter;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.fentaren.common.adapter.ViewHolderHelper;
import com.fentaren.common.config.GameKeys;
import com.fentaren.common.recycleview.BaseDelegateAdapter;
import com.fentaren.tips.data.R;
import com.fentaren.tips.data.entity.TeamData;
import com.fentaren.tips.data.utils.DataItemType;
import com.fentaren.tips.data.utils.DataType;

public class TeamDataContentAdapter extends BaseDelegateAdapter<TeamData> {

    /**
     * Used both for missing values and as the label text of unused slots.
     */
    private static final String EMPTY_VALUE = "--";

    /**
     * Any key that GameKeys.isFootballType rejects takes the basketball-labelled branch.
     */
    private String sportType;
    /**
     * Compared against DataType constants. A value that no branch matches leaves the texts as they
     * were.
     */
    private int dataType;

    public TeamDataContentAdapter(String sportType, int dataType, TeamData data) {
        // A single item whose data is the whole TeamData object.
        super(new LinearLayoutHelper(), 1, data, DataItemType.TYPE_DATA);
        this.sportType = sportType;
        this.dataType = dataType;
    }

    @Override
    protected int getItemLayoutID(int position) {
        return R.layout.layout_item_team_data_content;
    }

    @Override
    protected void convert(ViewHolderHelper helper, int position) {
        TeamData data = getData();
        // Visibility is reset on every bind, because a recycled row may still have slots hidden
        // from another category.
        helper.setVisibility(R.id.data_action_contaienr3, View.VISIBLE);
        helper.setVisibility(R.id.data_action_contaienr4, View.VISIBLE);
        // Football handles ATTACK, ORGANIZE, GUARD and FOUL. Any other category shows whatever
        // texts are already in the row, with all four slots visible.
        if (GameKeys.isFootballType(sportType)) {
            // Football attack fills all four slots: goals, corners, shots and shots on target.
            if (dataType == DataType.ATTACK) {
                helper.setText(R.id.data_action_name1, "进球");
                helper.setText(R.id.data_action_name2, "角球");
                helper.setText(R.id.data_action_name3, "射门");
                helper.setText(R.id.data_action_name4, "射正");
                helper.setText(R.id.data_action_value1, formatValue(data.getGoalNum()));
                helper.setText(R.id.data_action_value2, formatValue(data.getCornerNum()));
                helper.setText(R.id.data_action_value3, formatValue(data.getShootNum()));
                helper.setText(R.id.data_action_value4, formatValue(data.getShootPosNum()));
            } else if (dataType == DataType.ORGANIZE) {
                helper.setText(R.id.data_action_name1, "传球成功");
                helper.setText(R.id.data_action_name2, "控球率");
                helper.setText(R.id.data_action_name3, EMPTY_VALUE);
                helper.setText(R.id.data_action_name4, EMPTY_VALUE);
                helper.setText(R.id.data_action_value1, formatValue(data.getPassBallNum()));
                helper.setText(R.id.data_action_value2, formatValueWithSuffix(data.getControlRate(), "%"));
                helper.setText(R.id.data_action_value3, EMPTY_VALUE);
                helper.setText(R.id.data_action_value4, EMPTY_VALUE);
                helper.setVisibility(R.id.data_action_contaienr3, View.GONE);
                helper.setVisibility(R.id.data_action_contaienr4, View.GONE);
            } else if (dataType == DataType.GUARD) {
                helper.setText(R.id.data_action_name1, "失球");
                helper.setText(R.id.data_action_name2, "铲球");
                helper.setText(R.id.data_action_name3, "头球");
                helper.setText(R.id.data_action_value1, formatValue(data.getFumbleNum()));
                helper.setText(R.id.data_action_value2, formatValue(data.getKackleNum()));
                helper.setText(R.id.data_action_value3, formatValue(data.getHeadBallNum()));
                helper.setVisibility(R.id.data_action_contaienr4, View.GONE);
            } else if (dataType == DataType.FOUL) {
                helper.setText(R.id.data_action_name1, "犯规");
                helper.setText(R.id.data_action_name2, "黄牌");
                helper.setText(R.id.data_action_name3, "红牌");
                helper.setText(R.id.data_action_name4, EMPTY_VALUE);
                helper.setText(R.id.data_action_value1, formatValue(data.getFoulNum()));
                helper.setText(R.id.data_action_value2, formatValue(data.getYellowCardNum()));
                helper.setText(R.id.data_action_value3, formatValue(data.getRedCardNum()));
                helper.setText(R.id.data_action_value4, EMPTY_VALUE);
                helper.setVisibility(R.id.data_action_contaienr4, View.GONE);
            }
        } else {
            // Non-football attack shows points and assists as counts, and field-goal and
            // three-point rates with "%" appended.
            if (dataType == DataType.ATTACK) {
                helper.setText(R.id.data_action_name1, "得分");
                helper.setText(R.id.data_action_name2, "助攻");
                helper.setText(R.id.data_action_name3, "投篮命中率");
                helper.setText(R.id.data_action_name4, "三分命中率");
                helper.setText(R.id.data_action_value1, formatValue(data.getScore()));
                helper.setText(R.id.data_action_value2, formatValue(data.getAssist()));
                helper.setText(R.id.data_action_value3, formatValueWithSuffix(data.getShootingRate(), "%"));
                helper.setText(R.id.data_action_value4, formatValueWithSuffix(data.getThreePointRate(), "%"));
            } else if (dataType == DataType.GUARD) {
                helper.setText(R.id.data_action_name1, "篮板");
                helper.setText(R.id.data_action_name2, "抢断");
                helper.setText(R.id.data_action_name3, "盖帽");
                helper.setText(R.id.data_action_name4, EMPTY_VALUE);
                helper.setText(R.id.data_action_value1, formatValue(data.getBackboard()));
                helper.setText(R.id.data_action_value2, formatValue(data.getSteal()));
                helper.setText(R.id.data_action_value3, formatValue(data.getCap()));
                helper.setText(R.id.data_action_value4, EMPTY_VALUE);
                helper.setVisibility(R.id.data_action_contaienr4, View.GONE);
            } else if (dataType == DataType.OTHER) {
                helper.setText(R.id.data_action_name1, "失分");
                helper.setText(R.id.data_action_name2, "失误");
                helper.setText(R.id.data_action_name3, "罚球命中率");
                helper.setText(R.id.data_action_name4, "犯规");
                helper.setText(R.id.data_action_value1, formatValue(data.getLoseScore()));
                helper.setText(R.id.data_action_value2, formatValue(data.getMiss()));
                helper.setText(R.id.data_action_value3, formatValueWithSuffix(data.getFreeThrowRate(), "%"));
                helper.setText(R.id.data_action_value4, formatValue(data.getFoul()));
            }
        }
    }

    /**
     * Same as formatValueWithSuffix with no suffix: empty gives "--", anything else is shown
     * unchanged.
     */
    private String formatValue(String value) {
        return formatValueWithSuffix(value, "");
    }

    /**
     * The suffix is added only when there is a value. A null or empty value gives "--", not "--%",
     * while "48.5" with "%" gives "48.5%".
     */
    private String formatValueWithSuffix(String value, String suffix) {
        if (TextUtils.isEmpty(value)) {
            return EMPTY_VALUE;
        }
        return value + suffix;
    }
}
