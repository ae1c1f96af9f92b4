package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

/**
 * A sign-up or password reset waiting for its SMS code; ID names the code.
 */
public class OtpSignupInfo {
  @SerializedName("ID")
  private String ID = null;

  @SerializedName("IsError")
  private String isError = null;

  @SerializedName("ReturnMessage")
  private String returnMessage = null;

  @ApiModelProperty(value = "")
  public String getID() {
    return ID;
  }

  @ApiModelProperty(value = "")
  public String getIsError() {
    return isError;
  }

  @ApiModelProperty(value = "")
  public String getReturnMessage() {
    return returnMessage;
  }
}
