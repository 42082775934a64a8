/*
 * Plain holder that pairs one schedule date with its match list and a flag that callers may
 * toggle, exposed through getters and setters with no checks of their own.
 */
package com.fentaren.tips.data.entity;

import android.text.TextUtils;

import java.util.List;

public class ScheduleMatchGroup {

  //比赛日期
  private String date;
  //数据集合
  private List<ScheduleMatchData> matchList;
  //控制变量
  private boolean isHandleGroup;

  public String getDate() {
    return date;
  }

  public void setDate(String date) {
    this.date = date;
  }

  public List<ScheduleMatchData> getMatchList() {
    return matchList;
  }

  public void setMatchList(List<ScheduleMatchData> matchList) {
    this.matchList = matchList;
  }

  public boolean isHandleGroup() {
    return isHandleGroup;
  }

  public void setHandleGroup(boolean handleGroup) {
    isHandleGroup = handleGroup;
  }

  /**
   * A group counts as empty when the date is missing or the list is missing or has no entries, so
   * callers can skip groups lacking a date or rows.
   */
  public boolean isEmpty() {
    return TextUtils.isEmpty(date) || matchList == null || matchList.isEmpty();
  }
}
