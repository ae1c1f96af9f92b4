/*
 * Holds the card and amount fields of a top-up style request as nullable strings, which Gson turns
 * to and from JSON under the PascalCase keys given in the @SerializedName annotations. Each field
 * has a chaining method that sets it and returns this, so a request can be built in one
 * expression, and also a plain getter and setter pair. equals, hashCode and toString all walk the
 * same eight fields, and toString passes each value through toIndentedString. No method validates
 * or converts values, and the required markers in the annotations are documentation only.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * HomePosformRequest
 */


public class HomePosformRequest {
  /**
   * The JSON key comes from this annotation, not from the field name, so renaming the Java field
   * leaves the wire format unchanged while editing the string changes it.
   */
  @SerializedName("CardNo")
  private String cardNo = null;

  @SerializedName("ExpiryMonth")
  private String expiryMonth = null;

  @SerializedName("ExpiryYear")
  private String expiryYear = null;

  @SerializedName("Cvv")
  private String cvv = null;

  /**
   * Kept as a String, so no numeric parsing or rounding happens here; whatever text is set is
   * exactly what gets serialized.
   */
  @SerializedName("Amount")
  private String amount = null;

  @SerializedName("TopupCardNo")
  private String topupCardNo = null;

  @SerializedName("ActionType")
  private String actionType = null;

  /**
   * This is the only field whose getter annotation lacks required = true, yet no code in this
   * class treats it differently from the others.
   */
  @SerializedName("CardProductSystemClass")
  private String cardProductSystemClass = null;

  /**
   * Returns this so calls chain: new HomePosformRequest().cardNo(a).amount(b) sets two fields and
   * yields that same instance.
   */
  public HomePosformRequest cardNo(String cardNo) {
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

  public HomePosformRequest expiryMonth(String expiryMonth) {
    this.expiryMonth = expiryMonth;
    return this;
  }

   /**
   * Get expiryMonth
   * @return expiryMonth
  **/
  @ApiModelProperty(example = "null", required = true, value = "")
  public String getExpiryMonth() {
    return expiryMonth;
  }

  public void setExpiryMonth(String expiryMonth) {
    this.expiryMonth = expiryMonth;
  }

  public HomePosformRequest expiryYear(String expiryYear) {
    this.expiryYear = expiryYear;
    return this;
  }

   /**
   * Get expiryYear
   * @return expiryYear
  **/
  @ApiModelProperty(example = "null", required = true, value = "")
  public String getExpiryYear() {
    return expiryYear;
  }

  public void setExpiryYear(String expiryYear) {
    this.expiryYear = expiryYear;
  }

  public HomePosformRequest cvv(String cvv) {
    this.cvv = cvv;
    return this;
  }

   /**
   * Get cvv
   * @return cvv
  **/
  @ApiModelProperty(example = "null", required = true, value = "")
  public String getCvv() {
    return cvv;
  }

  public void setCvv(String cvv) {
    this.cvv = cvv;
  }

  public HomePosformRequest amount(String amount) {
    this.amount = amount;
    return this;
  }

   /**
   * Get amount
   * @return amount
  **/
  @ApiModelProperty(example = "null", required = true, value = "")
  public String getAmount() {
    return amount;
  }

  public void setAmount(String amount) {
    this.amount = amount;
  }

  public HomePosformRequest topupCardNo(String topupCardNo) {
    this.topupCardNo = topupCardNo;
    return this;
  }

   /**
   * Get topupCardNo
   * @return topupCardNo
  **/
  @ApiModelProperty(example = "null", required = true, value = "")
  public String getTopupCardNo() {
    return topupCardNo;
  }

  public void setTopupCardNo(String topupCardNo) {
    this.topupCardNo = topupCardNo;
  }

  public HomePosformRequest actionType(String actionType) {
    this.actionType = actionType;
    return this;
  }

   /**
   * Sürekli olarak topup değeri gönderilmeli
   * @return actionType
  **/
  @ApiModelProperty(example = "null", required = true, value = "Sürekli olarak topup değeri gönderilmeli")
  public String getActionType() {
    return actionType;
  }

  public void setActionType(String actionType) {
    this.actionType = actionType;
  }

  public HomePosformRequest cardProductSystemClass(String cardProductSystemClass) {
    this.cardProductSystemClass = cardProductSystemClass;
    return this;
  }

   /**
   * Kartın bağlı olduğu sistem bilgisi
   * @return cardProductSystemClass
  **/
  @ApiModelProperty(example = "null", value = "Kartın bağlı olduğu sistem bilgisi")
  public String getCardProductSystemClass() {
    return cardProductSystemClass;
  }

  public void setCardProductSystemClass(String cardProductSystemClass) {
    this.cardProductSystemClass = cardProductSystemClass;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass rather than using instanceof means a subclass instance is never equal to
    // a HomePosformRequest, which keeps equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    HomePosformRequest homePosformRequest = (HomePosformRequest) o;
    // Objects.equals treats two null fields as equal, so two freshly constructed instances compare
    // equal.
    return Objects.equals(this.cardNo, homePosformRequest.cardNo) &&
        Objects.equals(this.expiryMonth, homePosformRequest.expiryMonth) &&
        Objects.equals(this.expiryYear, homePosformRequest.expiryYear) &&
        Objects.equals(this.cvv, homePosformRequest.cvv) &&
        Objects.equals(this.amount, homePosformRequest.amount) &&
        Objects.equals(this.topupCardNo, homePosformRequest.topupCardNo) &&
        Objects.equals(this.actionType, homePosformRequest.actionType) &&
        Objects.equals(this.cardProductSystemClass, homePosformRequest.cardProductSystemClass);
  }

  @Override
  public int hashCode() {
    // Must list the same fields as equals, because a field added to only one of them would let
    // equal objects hash differently. Null fields contribute 0 to Objects.hash.
    return Objects.hash(cardNo, expiryMonth, expiryYear, cvv, amount, topupCardNo, actionType, cardProductSystemClass);
  }


  @Override
  public String toString() {
    return "class HomePosformRequest {\n" +
        "    cardNo: " + toIndentedString(cardNo) + "\n" +
        "    expiryMonth: " + toIndentedString(expiryMonth) + "\n" +
        "    expiryYear: " + toIndentedString(expiryYear) + "\n" +
        "    cvv: " + toIndentedString(cvv) + "\n" +
        "    amount: " + toIndentedString(amount) + "\n" +
        "    topupCardNo: " + toIndentedString(topupCardNo) + "\n" +
        "    actionType: " + toIndentedString(actionType) + "\n" +
        "    cardProductSystemClass: " + toIndentedString(cardProductSystemClass) + "\n" +
        "}";
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Null fields print as the text null instead of throwing on the toString call below.
    if (o == null) {
      return "null";
    }
    // Each continuation line is pushed under its label, so a value "a\nb" becomes "a\n    b"
    // inside the surrounding block.
    return o.toString().replace("\n", "\n    ");
  }
}
