/*
 * Single-field body; Gson sends the CardNo set through its setter.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/**
 * Removes a transport card.
 */
public class TransportationCardsDeleteRequest {
  @SerializedName("CardNo")
  private String cardNo = null;

  public void setCardNo(String cardNo) {
    this.cardNo = cardNo;
  }
}
