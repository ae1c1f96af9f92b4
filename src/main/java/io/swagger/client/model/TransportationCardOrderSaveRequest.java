/*
 * Holds the fields of a request that saves a card top-up order, which Gson turns into JSON under
 * the capitalised names given in @SerializedName. Callers fill it either through the fluent
 * methods or through the plain setters; each fluent method sets one field and returns this, so
 * calls can be chained. Every field starts as null. Nothing here checks the required flags or the
 * documented link between orderTypeId and the two fields that depend on it. equals, hashCode and
 * toString all read the same five fields.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * TransportationCardOrderSaveRequest
 */


public class TransportationCardOrderSaveRequest {
  /**
   * Kept as a String even though the annotated description speaks of the values 0 and 1, so the
   * JSON carries it as a quoted string rather than a number.
   */
  @SerializedName("OrderTypeId")
  private String orderTypeId = null;

  @SerializedName("CardNo")
  private String cardNo = null;

  /**
   * Per the annotation, this only applies when orderTypeId is 0. Under Gson's default settings a
   * null value is left out of the JSON.
   */
  @SerializedName("OrderDayOfMonth")
  private Integer orderDayOfMonth = null;

  @SerializedName("TopUpAmount")
  private Double topUpAmount = null;

  /**
   * Per the annotation, this applies when orderTypeId is 1. It and topUpAmount are boxed Doubles,
   * so an unset value stays null rather than becoming 0.0.
   */
  @SerializedName("TopUpLimit")
  private Double topUpLimit = null;

  public TransportationCardOrderSaveRequest orderTypeId(String orderTypeId) {
    this.orderTypeId = orderTypeId;
    return this;
  }

   /**
   * Talimat tipi 0: Belirtilen tarihte yükleme yapılsın 1: Bakiye belirtilen limitin altına düştüğünde yükleme yapılsın
   * @return orderTypeId
  **/
  @ApiModelProperty(example = "null", required = true, value = "Talimat tipi 0: Belirtilen tarihte yükleme yapılsın 1: Bakiye belirtilen limitin altına düştüğünde yükleme yapılsın")
  public String getOrderTypeId() {
    return orderTypeId;
  }

  public void setOrderTypeId(String orderTypeId) {
    this.orderTypeId = orderTypeId;
  }

  public TransportationCardOrderSaveRequest cardNo(String cardNo) {
    this.cardNo = cardNo;
    return this;
  }

   /**
   * Get cardNo
   * @return cardNo
  **/
  @ApiModelProperty(example = "null", required = true, value = "")
  public String getCardNo() {
    return cardNo;
  }

  public void setCardNo(String cardNo) {
    this.cardNo = cardNo;
  }

  public TransportationCardOrderSaveRequest orderDayOfMonth(Integer orderDayOfMonth) {
    this.orderDayOfMonth = orderDayOfMonth;
    return this;
  }

   /**
   * Talimatın gerçekleşeceği gün (orderTypeId=0 ise)
   * @return orderDayOfMonth
  **/
  @ApiModelProperty(example = "null", value = "Talimatın gerçekleşeceği gün (orderTypeId=0 ise)")
  public Integer getOrderDayOfMonth() {
    return orderDayOfMonth;
  }

  public void setOrderDayOfMonth(Integer orderDayOfMonth) {
    this.orderDayOfMonth = orderDayOfMonth;
  }

  public TransportationCardOrderSaveRequest topUpAmount(Double topUpAmount) {
    this.topUpAmount = topUpAmount;
    return this;
  }

   /**
   * Yükleme miktarı
   * @return topUpAmount
  **/
  @ApiModelProperty(example = "null", value = "Yükleme miktarı")
  public Double getTopUpAmount() {
    return topUpAmount;
  }

  public void setTopUpAmount(Double topUpAmount) {
    this.topUpAmount = topUpAmount;
  }

  public TransportationCardOrderSaveRequest topUpLimit(Double topUpLimit) {
    this.topUpLimit = topUpLimit;
    return this;
  }

   /**
   * Talimatın gerçekleşeceği limit (orderTypeId=1 ise)
   * @return topUpLimit
  **/
  @ApiModelProperty(example = "null", value = "Talimatın gerçekleşeceği limit (orderTypeId=1 ise)")
  public Double getTopUpLimit() {
    return topUpLimit;
  }

  public void setTopUpLimit(Double topUpLimit) {
    this.topUpLimit = topUpLimit;
  }


  /**
   * Two requests are equal only when they have the same runtime class and all five fields match
   * under Objects.equals. Two nulls count as equal, and the Doubles are compared with
   * Double.equals, so 0.0 and -0.0 differ.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    TransportationCardOrderSaveRequest transportationCardOrderSaveRequest = (TransportationCardOrderSaveRequest) o;
    return Objects.equals(this.orderTypeId, transportationCardOrderSaveRequest.orderTypeId) &&
        Objects.equals(this.cardNo, transportationCardOrderSaveRequest.cardNo) &&
        Objects.equals(this.orderDayOfMonth, transportationCardOrderSaveRequest.orderDayOfMonth) &&
        Objects.equals(this.topUpAmount, transportationCardOrderSaveRequest.topUpAmount) &&
        Objects.equals(this.topUpLimit, transportationCardOrderSaveRequest.topUpLimit);
  }

  @Override
  public int hashCode() {
    // Hashes the same five fields that equals compares, so equal objects always get equal hash
    // codes.
    return Objects.hash(orderTypeId, cardNo, orderDayOfMonth, topUpAmount, topUpLimit);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class TransportationCardOrderSaveRequest {\n");
    
    sb.append("    orderTypeId: ").append(toIndentedString(orderTypeId)).append("\n");
    sb.append("    cardNo: ").append(toIndentedString(cardNo)).append("\n");
    sb.append("    orderDayOfMonth: ").append(toIndentedString(orderDayOfMonth)).append("\n");
    sb.append("    topUpAmount: ").append(toIndentedString(topUpAmount)).append("\n");
    sb.append("    topUpLimit: ").append(toIndentedString(topUpLimit)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // Indents nested lines so that a multi-line value stays inside the braces; for example, a
    // value of a, newline, b prints as a, newline, four spaces, b.
    return o.toString().replace("\n", "\n    ");
  }

}
