/*
 * Wraps a list of card transactions together with the status fields returned alongside them, as
 * Gson reads it from JSON. data starts as an empty ArrayList, so addDataItem works on a fresh
 * instance, while every other field starts as null. Each field has a fluent method that returns
 * this and a setter. equals, hashCode and toString cover all nine fields; toString prints the list
 * through its own toString and indents the nested transaction lines.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * TransportationcardTransactionsResponse
 */


public class TransportationcardTransactionsResponse {
  /**
   * The empty list lets addDataItem append without a prior setData call. Gson replaces it with the
   * parsed list when Data is present, and with null when the JSON gives Data as null.
   */
  @SerializedName("Data")
  private List<TransportationcardTransactionInfo> data = new ArrayList<TransportationcardTransactionInfo>();

  @SerializedName("Result")
  private Integer result = null;

  @SerializedName("Message")
  private String message = null;

  @SerializedName("ReturnCode")
  private String returnCode = null;

  @SerializedName("ReturnDesc")
  private String returnDesc = null;

  @SerializedName("ResponseRefNo")
  private Integer responseRefNo = null;

  @SerializedName("ResponseDescription")
  private String responseDescription = null;

  @SerializedName("HostTransactionID")
  private String hostTransactionID = null;

  /**
   * A boxed Boolean, so it has three states: true, false, or null when the JSON omits it.
   */
  @SerializedName("DiscardHistoryLogging")
  private Boolean discardHistoryLogging = null;

  /**
   * Stores the given list itself, not a copy. Later addDataItem calls therefore change the
   * caller's list, and passing null makes the next addDataItem throw NullPointerException.
   */
  public TransportationcardTransactionsResponse data(List<TransportationcardTransactionInfo> data) {
    this.data = data;
    return this;
  }

  /**
   * Appends to whatever list data currently refers to. If data was set to an unmodifiable list,
   * add throws UnsupportedOperationException.
   */
  public TransportationcardTransactionsResponse addDataItem(TransportationcardTransactionInfo dataItem) {
    this.data.add(dataItem);
    return this;
  }

   /**
   * kart'a ait transaction'ları 25'er adedi listelenir
   * @return data
  **/
  @ApiModelProperty(example = "null", required = true, value = "kart'a ait transaction'ları 25'er adedi listelenir")
  public List<TransportationcardTransactionInfo> getData() {
    return data;
  }

  public void setData(List<TransportationcardTransactionInfo> data) {
    this.data = data;
  }

  public TransportationcardTransactionsResponse result(Integer result) {
    this.result = result;
    return this;
  }

   /**
   * Get result
   * @return result
  **/
  @ApiModelProperty(example = "null", required = true, value = "")
  public Integer getResult() {
    return result;
  }

  public void setResult(Integer result) {
    this.result = result;
  }

  public TransportationcardTransactionsResponse message(String message) {
    this.message = message;
    return this;
  }

   /**
   * Get message
   * @return message
  **/
  @ApiModelProperty(example = "null", required = true, value = "")
  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public TransportationcardTransactionsResponse returnCode(String returnCode) {
    this.returnCode = returnCode;
    return this;
  }

   /**
   * Get returnCode
   * @return returnCode
  **/
  @ApiModelProperty(example = "null", value = "")
  public String getReturnCode() {
    return returnCode;
  }

  public void setReturnCode(String returnCode) {
    this.returnCode = returnCode;
  }

  public TransportationcardTransactionsResponse returnDesc(String returnDesc) {
    this.returnDesc = returnDesc;
    return this;
  }

   /**
   * Get returnDesc
   * @return returnDesc
  **/
  @ApiModelProperty(example = "null", value = "")
  public String getReturnDesc() {
    return returnDesc;
  }

  public void setReturnDesc(String returnDesc) {
    this.returnDesc = returnDesc;
  }

  public TransportationcardTransactionsResponse responseRefNo(Integer responseRefNo) {
    this.responseRefNo = responseRefNo;
    return this;
  }

   /**
   * Get responseRefNo
   * @return responseRefNo
  **/
  @ApiModelProperty(example = "null", value = "")
  public Integer getResponseRefNo() {
    return responseRefNo;
  }

  public void setResponseRefNo(Integer responseRefNo) {
    this.responseRefNo = responseRefNo;
  }

  public TransportationcardTransactionsResponse responseDescription(String responseDescription) {
    this.responseDescription = responseDescription;
    return this;
  }

   /**
   * Get responseDescription
   * @return responseDescription
  **/
  @ApiModelProperty(example = "null", value = "")
  public String getResponseDescription() {
    return responseDescription;
  }

  public void setResponseDescription(String responseDescription) {
    this.responseDescription = responseDescription;
  }

  public TransportationcardTransactionsResponse hostTransactionID(String hostTransactionID) {
    this.hostTransactionID = hostTransactionID;
    return this;
  }

   /**
   * Get hostTransactionID
   * @return hostTransactionID
  **/
  @ApiModelProperty(example = "null", value = "")
  public String getHostTransactionID() {
    return hostTransactionID;
  }

  public void setHostTransactionID(String hostTransactionID) {
    this.hostTransactionID = hostTransactionID;
  }

  public TransportationcardTransactionsResponse discardHistoryLogging(Boolean discardHistoryLogging) {
    this.discardHistoryLogging = discardHistoryLogging;
    return this;
  }

   /**
   * Get discardHistoryLogging
   * @return discardHistoryLogging
  **/
  @ApiModelProperty(example = "null", value = "")
  public Boolean getDiscardHistoryLogging() {
    return discardHistoryLogging;
  }

  public void setDiscardHistoryLogging(Boolean discardHistoryLogging) {
    this.discardHistoryLogging = discardHistoryLogging;
  }


  /**
   * Compares all nine fields. The data lists are compared element by element, in order, through
   * List.equals, which calls each TransportationcardTransactionInfo.equals; the same transactions
   * in a different order make two responses unequal.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    TransportationcardTransactionsResponse transportationcardTransactionsResponse = (TransportationcardTransactionsResponse) o;
    return Objects.equals(this.data, transportationcardTransactionsResponse.data) &&
        Objects.equals(this.result, transportationcardTransactionsResponse.result) &&
        Objects.equals(this.message, transportationcardTransactionsResponse.message) &&
        Objects.equals(this.returnCode, transportationcardTransactionsResponse.returnCode) &&
        Objects.equals(this.returnDesc, transportationcardTransactionsResponse.returnDesc) &&
        Objects.equals(this.responseRefNo, transportationcardTransactionsResponse.responseRefNo) &&
        Objects.equals(this.responseDescription, transportationcardTransactionsResponse.responseDescription) &&
        Objects.equals(this.hostTransactionID, transportationcardTransactionsResponse.hostTransactionID) &&
        Objects.equals(this.discardHistoryLogging, transportationcardTransactionsResponse.discardHistoryLogging);
  }

  @Override
  public int hashCode() {
    // The list's hash is built from its elements in order, which matches the order-sensitive list
    // comparison in equals.
    return Objects.hash(data, result, message, returnCode, returnDesc, responseRefNo, responseDescription, hostTransactionID, discardHistoryLogging);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class TransportationcardTransactionsResponse {\n");
    
    // A list prints as [a, b] using each element's multi-line toString. toIndentedString then
    // pushes every inner line four spaces to the right, so the transactions sit under the data
    // key.
    sb.append("    data: ").append(toIndentedString(data)).append("\n");
    sb.append("    result: ").append(toIndentedString(result)).append("\n");
    sb.append("    message: ").append(toIndentedString(message)).append("\n");
    sb.append("    returnCode: ").append(toIndentedString(returnCode)).append("\n");
    sb.append("    returnDesc: ").append(toIndentedString(returnDesc)).append("\n");
    sb.append("    responseRefNo: ").append(toIndentedString(responseRefNo)).append("\n");
    sb.append("    responseDescription: ").append(toIndentedString(responseDescription)).append("\n");
    sb.append("    hostTransactionID: ").append(toIndentedString(hostTransactionID)).append("\n");
    sb.append("    discardHistoryLogging: ").append(toIndentedString(discardHistoryLogging)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // A null field, including a data list cleared with setData(null), prints as the word null
    // instead of throwing.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
