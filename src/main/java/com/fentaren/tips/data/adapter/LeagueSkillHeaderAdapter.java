/*
 * Shows a row of skill names as selectable tab-like headers. The item at selectedIndex gets a
 * white background and all others are transparent. A click only reports the position and skill to
 * the listener. The caller has to call setSelectedIndex and refresh the list for the highlight to
 * move.
 */
package com.fentaren.tips.data.adapter;

import android.graphics.Color;
import android.view.View;

import com.fentaren.common.adapter.ViewHolderHelper;
import com.fentaren.common.recycleview.adapter.CommonAdapter;
import com.fentaren.tips.data.R;
import com.fentaren.tips.data.entity.TeamPlayerSkill;
import com.fentaren.tips.data.listener.OnSkillSelectListener;

import java.util.Collection;

/**
 * 联赛球队技能标题适配器
 */

public class LeagueSkillHeaderAdapter extends CommonAdapter<TeamPlayerSkill> {

    /**
     * Starts at 0, so the first skill is highlighted until the caller sets another index.
     */
    private int selectedIndex;

    private OnSkillSelectListener skillClickListener;

    public LeagueSkillHeaderAdapter(Collection<TeamPlayerSkill> data) {
        super(data);
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setSkillClickListener(OnSkillSelectListener skillClickListener) {
        this.skillClickListener = skillClickListener;
    }

    @Override
    public int getItemLayoutID() {
        return R.layout.layout_item_league_skill_header;
    }

    @Override
    public void convert(ViewHolderHelper helper, TeamPlayerSkill item, int position) {
        bindSkill(helper, item, position);
    }

    public void bindSkill(ViewHolderHelper helper, final TeamPlayerSkill skill, final int position) {
        // The match is by position, so an index beyond the data highlights nothing.
        boolean selected = this.selectedIndex == position;
        helper.setText(R.id.skill_name, skill.getName());
        helper.setBackgroundColor(R.id.skill_name, selected ? Color.WHITE : Color.TRANSPARENT);

        helper.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional. With no listener set, clicks do nothing.
                if (skillClickListener != null) {
                    skillClickListener.onSkillSelected(position, skill);
                }

            }
        });
    }
}
