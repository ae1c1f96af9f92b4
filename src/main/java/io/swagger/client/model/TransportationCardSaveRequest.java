/*
 * Write-only body; CardNo and CardCvv are set by setters and serialized by Gson as strings, with
 * no format or length check here.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/**
 * Adds a transport card.
 */
public class TransportationCardSaveRequest {
  @SerializedName("CardNo")
  private String cardNo = null;

  @SerializedName("CardCvv")
  private String cardCvv = null;

  public void setCardNo(String cardNo) {
    this.cardNo = cardNo;
  }

  public void setCardCvv(String cardCvv) {
    this.cardCvv = cardCvv;
  }
}
