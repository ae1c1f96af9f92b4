/*
 * Read-only result; IsSuccessful is a nullable Boolean, so a missing key gives null rather than
 * false.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

/**
 * Whether the card label was changed.
 */
public class TransportationCardsUpdateResponse {
  @SerializedName("IsSuccessful")
  private Boolean isSuccessful = null;

  @ApiModelProperty(value = "")
  public Boolean getIsSuccessful() {
    return isSuccessful;
  }
}
