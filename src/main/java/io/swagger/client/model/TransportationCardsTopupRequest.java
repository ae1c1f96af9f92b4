/*
 * Carries a request that names a transportation card, a source card and an amount, which Gson
 * serialises under the names in @SerializedName. transportationCardNo and amount have fluent
 * methods that return this for chaining, while sourceCardNo can only be set through its setter.
 * All three fields start as null, and equals, hashCode and toString compare, hash and print them
 * together.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * TransportationCardsTopupRequest
 */


public class TransportationCardsTopupRequest {
  @SerializedName("TransportationCardNo")
  private String transportationCardNo = null;

  @SerializedName("SourceCardNo")
  private String sourceCardNo = null;

  /**
   * A boxed Double, so an unset amount is null, and Gson leaves it out of the JSON under its
   * default settings.
   */
  @SerializedName("Amount")
  private Double amount = null;

  public TransportationCardsTopupRequest transportationCardNo(String transportationCardNo) {
    this.transportationCardNo = transportationCardNo;
    return this;
  }

   /**
   * Get sourceCardNo
   * @return sourceCardNo
  **/
  @ApiModelProperty(example = "null", required = true, value = "" +
          "")
  public String getSourceCardNo(){
    return sourceCardNo;
  }

  public void setSourceCardNo(String sourceCardNo){
    this.sourceCardNo = sourceCardNo;
  }

  @ApiModelProperty(example = "null", required = true, value = "")
  public String getTransportationCardNo() {
    return transportationCardNo;
  }

  public void setTransportationCardNo(String transportationCardNo) {
    this.transportationCardNo = transportationCardNo;
  }

  public TransportationCardsTopupRequest amount(Double amount) {
    this.amount = amount;
    return this;
  }

   /**
   * Get amount
   * @return amount
  **/
  @ApiModelProperty(example = "null", value = "")
  public Double getAmount() {
    return amount;
  }

  /**
   * The parameter name is capitalised, but it is assigned to the same amount field that the fluent
   * amount method sets.
   */
  public void setAmount(Double Amount) {
    this.amount = Amount;
  }


  /**
   * Equal only for the same runtime class with all three fields matching under Objects.equals, so
   * two fresh instances with every field null are equal.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    TransportationCardsTopupRequest transportationCardsTopupRequest = (TransportationCardsTopupRequest) o;
    return Objects.equals(this.transportationCardNo, transportationCardsTopupRequest.transportationCardNo) &&
        Objects.equals(this.sourceCardNo, transportationCardsTopupRequest.sourceCardNo) &&
        Objects.equals(this.amount, transportationCardsTopupRequest.amount);
  }

  @Override
  public int hashCode() {
    return Objects.hash(transportationCardNo, sourceCardNo, amount);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class TransportationCardsTopupRequest {\n");
    
    // The printed order puts amount before sourceCardNo, unlike the declaration order. Each value
    // goes through toIndentedString, so a null prints as the word null.
    sb.append("    transportationCardNo: ").append(toIndentedString(transportationCardNo)).append("\n");
    sb.append("    amount: ").append(toIndentedString(amount)).append("\n");
    sb.append("    sourceCardNo: ").append(toIndentedString(sourceCardNo)).append("\n");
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
    return o.toString().replace("\n", "\n    ");
  }

}
