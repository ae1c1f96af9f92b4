/*
 * Read-only transfer result filled by Gson. The code is a String, so it has to be compared as
 * text, and ReturnDesc holds the text sent with it.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

/**
 * The result of a transfer; ReturnCode "0" is success.
 */
public class NkolayAnkaraCardTopupResponse {
  @SerializedName("ReturnCode")
  private String returnCode = null;

  @SerializedName("ReturnDesc")
  private String returnDesc = null;

  @ApiModelProperty(value = "")
  public String getReturnCode() {
    return returnCode;
  }

  @ApiModelProperty(value = "")
  public String getReturnDesc() {
    return returnDesc;
  }
}
