/*
 * Read-only result filled by Gson. Success is a nullable Boolean and ProcReturnCode a separate
 * string code, and nothing here links the two.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

/**
 * The result of storing a payment card.
 */
public class StoreCardSaveResponse {
  @SerializedName("Success")
  private Boolean success = null;

  @SerializedName("ProcReturnCode")
  private String procReturnCode = null;

  @ApiModelProperty(value = "")
  public Boolean getSuccess() {
    return success;
  }

  @ApiModelProperty(value = "")
  public String getProcReturnCode() {
    return procReturnCode;
  }
}
