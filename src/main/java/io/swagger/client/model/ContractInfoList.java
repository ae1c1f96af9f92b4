/*
 * Reply to getListContractsAsync: an error flag, a message and the contracts.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

/**
 * The contracts shown on sign-up.
 */
public class ContractInfoList {
  /**
   * IsError is text, not a Boolean, so callers compare strings to test it.
   */
  @SerializedName("IsError")
  private String isError = null;

  @SerializedName("ResponseMessage")
  private String responseMessage = null;

  /**
   * Null when the JSON has no Response key.
   */
  @SerializedName("Response")
  private List<ContactObject> response = null;

  @ApiModelProperty(value = "")
  public String getIsError() {
    return isError;
  }

  @ApiModelProperty(value = "")
  public String getResponseMessage() {
    return responseMessage;
  }

  @ApiModelProperty(value = "")
  public List<ContactObject> getResponse() {
    return response;
  }
}
