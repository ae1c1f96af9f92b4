package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/**
 * Deletes the standing order of a transport card.
 */
public class TransportationCardOrderDeleteRequest {
  @SerializedName("CardNo")
  private String cardNo = null;

  public void setCardNo(String cardNo) {
    this.cardNo = cardNo;
  }
}
