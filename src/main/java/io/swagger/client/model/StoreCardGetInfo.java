/*
 * Read-only stored-card record filled by Gson.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

/**
 * A stored payment card; Success false alone means none is stored.
 */
public class StoreCardGetInfo {
  /**
   * Boxed and possibly null; when it is false the card fields below may all be null, so check it
   * before reading them.
   */
  @SerializedName("Success")
  private Boolean success = null;

  @SerializedName("CardBrand")
  private String cardBrand = null;

  @SerializedName("CardIssuer")
  private String cardIssuer = null;

  /**
   * Holds the masked form exactly as received; nothing here masks or unmasks it.
   */
  @SerializedName("MaskedCardNo")
  private String maskedCardNo = null;

  /**
   * This token is the value that StoreCardDeleteRequest.setToken takes to delete this card.
   */
  @SerializedName("Token")
  private String token = null;

  @ApiModelProperty(value = "")
  public Boolean getSuccess() {
    return success;
  }

  @ApiModelProperty(value = "")
  public String getCardBrand() {
    return cardBrand;
  }

  @ApiModelProperty(value = "")
  public String getCardIssuer() {
    return cardIssuer;
  }

  @ApiModelProperty(value = "")
  public String getMaskedCardNo() {
    return maskedCardNo;
  }

  @ApiModelProperty(value = "")
  public String getToken() {
    return token;
  }
}
