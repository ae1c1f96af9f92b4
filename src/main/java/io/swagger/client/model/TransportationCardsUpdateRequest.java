/*
 * Holds a card id, a label colour as an Integer and label text for an update call, each mapped by
 * Gson to its @SerializedName key. The @Expose marks only matter to a Gson instance built to
 * exclude unmarked fields. Because equals is not overridden, instances compare by identity.
 */
package io.swagger.client.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * TransportationCardsUpdateRequest
 */


public class TransportationCardsUpdateRequest {

  @SerializedName("CardId")
  @Expose
  private String cardId;

  @SerializedName("LabelColor")
  @Expose
  private Integer labelColor;

  @SerializedName("LabelText")
  @Expose
  private String labelText;

  public String getCardId() {
    return cardId;
  }

  public void setCardId(String cardId) {
    this.cardId = cardId;
  }

  public String getLabelText() {
    return labelText;
  }

  public void setLabelText(String labelText) {
    this.labelText = labelText;
  }

  public Integer getLabelColor() {
    return labelColor;
  }

  public void setLabelColor(Integer labelColor) {
    this.labelColor = labelColor;
  }
}
