/*
 * Read-only transport card record filled by Gson, with its standing order nested as an OrderInfo.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

/**
 * A transport card of the user.
 */
public class TransportationCardInfo {
  /**
   * CardID and CardNo are separate keys; the save, delete and order delete requests all take
   * CardNo, not CardID.
   */
  @SerializedName("CardID")
  private String cardID = null;

  @SerializedName("CardNo")
  private String cardNo = null;

  @SerializedName("CardHolderName")
  private String cardHolderName = null;

  @SerializedName("LabelText")
  private String labelText = null;

  /**
   * An Integer, not a string; the class does no conversion of it into a color.
   */
  @SerializedName("LabelColor")
  private Integer labelColor = null;

  /**
   * Null when the JSON has no order for the card, so check it before reading OrderInfo fields.
   */
  @SerializedName("Order")
  private OrderInfo order = null;

  @ApiModelProperty(value = "")
  public String getCardID() {
    return cardID;
  }

  @ApiModelProperty(value = "")
  public String getCardNo() {
    return cardNo;
  }

  @ApiModelProperty(value = "")
  public String getCardHolderName() {
    return cardHolderName;
  }

  @ApiModelProperty(value = "")
  public String getLabelText() {
    return labelText;
  }

  @ApiModelProperty(value = "")
  public Integer getLabelColor() {
    return labelColor;
  }

  @ApiModelProperty(value = "")
  public OrderInfo getOrder() {
    return order;
  }
}
