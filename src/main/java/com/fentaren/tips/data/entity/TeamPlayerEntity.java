/*
 * Pairs a header list with a list of skill rows, both of TeamPlayerSkill. isSkillEmpty looks only
 * at the rows, so a present header with no rows still reads as empty.
 */
package com.fentaren.tips.data.entity;

import java.util.List;

public class TeamPlayerEntity {

  private List<TeamPlayerSkill> header;
  private List<TeamPlayerSkill> skillList;

  public List<TeamPlayerSkill> getSkillList() {
    return skillList;
  }

  public void setSkillList(List<TeamPlayerSkill> skillList) {
    this.skillList = skillList;
  }

  public List<TeamPlayerSkill> getHeader() {
    return header;
  }

  public void setHeader(List<TeamPlayerSkill> header) {
    this.header = header;
  }

  public boolean isSkillEmpty() {
    return skillList == null || skillList.isEmpty();
  }
}
