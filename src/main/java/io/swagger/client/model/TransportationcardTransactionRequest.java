/*
 * Builds a request that names a transportation card and a transaction direction from
 * TransportationCardTransactionTypeEnum, which Gson serialises under TransactionType and
 * TransportationCardNo. Both fields start as null and can be set through fluent methods that
 * return this or through setters. equals, hashCode and toString read both fields.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * TransportationcardTransactionRequest
 */


public class TransportationcardTransactionRequest {
  @SerializedName("TransactionType")
  private TransportationCardTransactionTypeEnum transactionType = null;

  @SerializedName("TransportationCardNo")
  private String transportationCardNo = null;

  public TransportationcardTransactionRequest transactionType(TransportationCardTransactionTypeEnum transactionType) {
    this.transactionType = transactionType;
    return this;
  }

   /**
   * Get transactionType
   * @return transactionType
  **/
  @ApiModelProperty(example = "null", value = "")
  public TransportationCardTransactionTypeEnum getTransactionType() {
    return transactionType;
  }

  public void setTransactionType(TransportationCardTransactionTypeEnum transactionType) {
    this.transactionType = transactionType;
  }

  public TransportationcardTransactionRequest transportationCardNo(String transportationCardNo) {
    this.transportationCardNo = transportationCardNo;
    return this;
  }

   /**
   * Get transportationCardNo
   * @return transportationCardNo
  **/
  @ApiModelProperty(example = "null", value = "")
  public String getTransportationCardNo() {
    return transportationCardNo;
  }

  public void setTransportationCardNo(String transportationCardNo) {
    this.transportationCardNo = transportationCardNo;
  }


  /**
   * Equal only when the runtime classes match and both fields are equal. Inside Objects.equals the
   * enum constants compare by identity, and two nulls count as equal.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    TransportationcardTransactionRequest transportationcardTransactionRequest = (TransportationcardTransactionRequest) o;
    return Objects.equals(this.transactionType, transportationcardTransactionRequest.transactionType) &&
        Objects.equals(this.transportationCardNo, transportationcardTransactionRequest.transportationCardNo);
  }

  @Override
  public int hashCode() {
    // Combines the two fields that equals checks, so equal requests always share a hash code.
    return Objects.hash(transactionType, transportationCardNo);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class TransportationcardTransactionRequest {\n");
    
    // The enum's toString override supplies expense or income here, not EXPENSE or INCOME.
    sb.append("    transactionType: ").append(toIndentedString(transactionType)).append("\n");
    sb.append("    transportationCardNo: ").append(toIndentedString(transportationCardNo)).append("\n");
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
