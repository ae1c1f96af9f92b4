/*
 * Reply to getUserAlarmsAsync. AlarmList stays null when the JSON lacks it.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's alarms.
 */
public class AlarmListResponse {
  @SerializedName("AlarmList")
  private List<AlarmInfo> alarmList = null;

  @ApiModelProperty(value = "")
  public List<AlarmInfo> getAlarmList() {
    return alarmList;
  }

  /**
   * Creates the list on first use, so adding works even when it was null, and returns this for
   * chaining.
   */
  public AlarmListResponse addAlarmListItem(AlarmInfo alarmListItem) {
    if (this.alarmList == null) {
      this.alarmList = new ArrayList<AlarmInfo>();
    }
    this.alarmList.add(alarmListItem);
    return this;
  }
}
