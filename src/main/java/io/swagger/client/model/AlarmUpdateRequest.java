/*
 * Request for updateUserAlarmAsync. Unlike save, it sends a full AlarmInfo under the AlarmInfo
 * key.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

/**
 * A changed alarm.
 */
public class AlarmUpdateRequest {
  @SerializedName("AlarmInfo")
  private AlarmInfo alarmInfo = null;

  @ApiModelProperty(value = "")
  public AlarmInfo getAlarmInfo() {
    return alarmInfo;
  }

  public void setAlarmInfo(AlarmInfo alarmInfo) {
    this.alarmInfo = alarmInfo;
  }
}
