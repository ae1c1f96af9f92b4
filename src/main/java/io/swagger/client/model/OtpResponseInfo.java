/*
 * Read-only reply to an SMS code request, filled by Gson. ReturnCode and ReturnMessage report the
 * outcome, and all three fields are strings.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

/**
 * A new SMS code was sent; OtpID names it.
 */
public class OtpResponseInfo {
  @SerializedName("ReturnCode")
  private String returnCode = null;

  @SerializedName("ReturnMessage")
  private String returnMessage = null;

  /**
   * Stays null whenever the response omits the OtpID key.
   */
  @SerializedName("OtpID")
  private String otpID = null;

  @ApiModelProperty(value = "")
  public String getReturnCode() {
    return returnCode;
  }

  @ApiModelProperty(value = "")
  public String getReturnMessage() {
    return returnMessage;
  }

  @ApiModelProperty(value = "")
  public String getOtpID() {
    return otpID;
  }
}
