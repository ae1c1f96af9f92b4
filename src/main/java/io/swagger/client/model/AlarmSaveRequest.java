/*
 * Request for saveUserAlarmAsync. It carries an AlarmInfoForSave under the same AlarmInfo key that
 * AlarmUpdateRequest fills with a full AlarmInfo.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

/**
 * A new alarm.
 */
public class AlarmSaveRequest {
  @SerializedName("AlarmInfo")
  private AlarmInfoForSave alarmInfo = null;

  @ApiModelProperty(value = "")
  public AlarmInfoForSave getAlarmInfo() {
    return alarmInfo;
  }

  public void setAlarmInfo(AlarmInfoForSave alarmInfo) {
    this.alarmInfo = alarmInfo;
  }
}
