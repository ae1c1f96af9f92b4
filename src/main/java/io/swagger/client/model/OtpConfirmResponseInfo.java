/*
 * Read-only result of an SMS code check, filled by Gson.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

/**
 * The result of an SMS code check; ReturnCode "0" is success.
 */
public class OtpConfirmResponseInfo {
  @SerializedName("ReturnCode")
  private String returnCode = null;

  @SerializedName("ReturnMessage")
  private String returnMessage = null;

  /**
   * IsError is a String, not a Boolean, so it has to be compared as text; nothing here ties its
   * value to ReturnCode.
   */
  @SerializedName("IsError")
  private String isError = null;

  @ApiModelProperty(value = "")
  public String getReturnCode() {
    return returnCode;
  }

  @ApiModelProperty(value = "")
  public String getReturnMessage() {
    return returnMessage;
  }

  @ApiModelProperty(value = "")
  public String getIsError() {
    return isError;
  }
}
