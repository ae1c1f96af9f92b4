/*
 * Reply to getUserAlarmAsync: one AlarmInfo under the key AlarmInfo, left null when the JSON lacks
 * that key.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

/**
 * One alarm of the user.
 */
public class AlarmDetailResponse {
  @SerializedName("AlarmInfo")
  private AlarmInfo alarmInfo = null;

  @ApiModelProperty(value = "")
  public AlarmInfo getAlarmInfo() {
    return alarmInfo;
  }
}
