/*
 * Read-only top-up outcome filled by Gson, with the result mapped to an enum and a separate
 * message text.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

/**
 * The result of a transport card top-up.
 */
public class TransactionCardTopupResultInfo {
  @SerializedName("TopUpResult")
  private TopUpResultEnum topUpResult = null;

  @SerializedName("TopUpMessage")
  private String topUpMessage = null;

  @ApiModelProperty(value = "")
  public TopUpResultEnum getTopUpResult() {
    return topUpResult;
  }

  @ApiModelProperty(value = "")
  public String getTopUpMessage() {
    return topUpMessage;
  }

  /**
   * Whether the top-up went through.
   */
  public enum TopUpResultEnum {
    /**
     * Gson matches the JSON text "Success" or "Fail" to a constant; any other text leaves
     * topUpResult null instead of throwing.
     */
    @SerializedName("Success")
    SUCCESS,

    @SerializedName("Fail")
    FAIL
  }
}
