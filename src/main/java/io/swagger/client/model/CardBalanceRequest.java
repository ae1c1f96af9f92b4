/*
 * Body of cardBalancePostAsync. The setters return this, so a request is built as new
 * CardBalanceRequest().cardNo(no).cardType(type).
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/**
 * Asks for the balance of a card.
 */
public class CardBalanceRequest {
  @SerializedName("CardNo")
  private String cardNo = null;

  @SerializedName("CardType")
  private String cardType = null;

  public CardBalanceRequest cardNo(String cardNo) {
    this.cardNo = cardNo;
    return this;
  }

  public CardBalanceRequest cardType(String cardType) {
    this.cardType = cardType;
    return this;
  }
}
