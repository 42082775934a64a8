/*
 * Callback receiving an int type code and the chosen TeamPlayerSkill together.
 */
package com.fentaren.tips.data.listener;

import com.fentaren.tips.data.entity.TeamPlayerSkill;

public interface OnSkillSelectListener {
    void onSkillSelected(int type, TeamPlayerSkill skill);
}
