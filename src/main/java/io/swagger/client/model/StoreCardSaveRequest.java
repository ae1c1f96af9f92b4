/*
 * Write-only body built with setters and serialized by Gson. The card number, expiry date and Tckn
 * are all strings sent in whatever format the caller supplies, with no validation here.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/**
 * Stores a payment card.
 */
public class StoreCardSaveRequest {
  @SerializedName("CardNo")
  private String cardNo = null;

  @SerializedName("ExpireDate")
  private String expireDate = null;

  @SerializedName("Tckn")
  private String tckn = null;

  public void setCardNo(String cardNo) {
    this.cardNo = cardNo;
  }

  public void setExpireDate(String expireDate) {
    this.expireDate = expireDate;
  }

  public void setTckn(String tckn) {
    this.tckn = tckn;
  }
}
