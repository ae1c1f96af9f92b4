/*
 * Wraps the delete target under the JSON key Filter. deleteUserAlarmAsync posts it, and the
 * filter's ID names the alarm.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

/**
 * The alarm to delete, chosen by its filter.
 */
public class AlarmDeleteRequest {
  @SerializedName("Filter")
  private AlarmDeleteRequestFilter filter = null;

  @ApiModelProperty(value = "")
  public AlarmDeleteRequestFilter getFilter() {
    return filter;
  }

  public void setFilter(AlarmDeleteRequestFilter filter) {
    this.filter = filter;
  }
}
