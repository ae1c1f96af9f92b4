/*
 * Write-only body built with setters; the push token id and the notifications flag go out as
 * separate keys.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/**
 * The device's push token.
 */
public class UpdateDeviceTokenRequest {
  @SerializedName("DeviceTokenId")
  private String deviceTokenId = null;

  /**
   * Boxed Boolean, so leaving it unset keeps it null instead of false.
   */
  @SerializedName("IsNotificationsEnabled")
  private Boolean isNotificationsEnabled = null;

  public void setDeviceTokenId(String deviceTokenId) {
    this.deviceTokenId = deviceTokenId;
  }

  public void setIsNotificationsEnabled(Boolean isNotificationsEnabled) {
    this.isNotificationsEnabled = isNotificationsEnabled;
  }
}
