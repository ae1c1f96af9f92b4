package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/**
 * Whether the push token was stored.
 */
public class UpdateDeviceTokenResponse {
  @SerializedName("IsSuccessful")
  private Boolean isSuccessful = null;
}
