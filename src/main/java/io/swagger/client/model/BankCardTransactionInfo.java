/*
 * One row of the wallet card statement as Gson reads it: the amount as a Double, the date and time
 * kept as unparsed strings, and the kind as an enum.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

/**
 * One transaction of the wallet card.
 */
public class BankCardTransactionInfo {
  @SerializedName("Amount")
  private Double amount = null;

  @SerializedName("Date")
  private String date = null;

  @SerializedName("Time")
  private String time = null;

  @SerializedName("Description")
  private String description = null;

  /**
   * Gson matches the JSON text to a constant name, such as "D" to D.
   */
  @SerializedName("TransactionType")
  private TransactionTypeEnum transactionType = null;

  /**
   * A boxed Double, so a missing amount is null, and unboxing it into a double throws
   * NullPointerException.
   */
  @ApiModelProperty(value = "")
  public Double getAmount() {
    return amount;
  }

  @ApiModelProperty(value = "")
  public String getDate() {
    return date;
  }

  @ApiModelProperty(value = "")
  public String getTime() {
    return time;
  }

  @ApiModelProperty(value = "")
  public String getDescription() {
    return description;
  }

  @ApiModelProperty(value = "")
  public TransactionTypeEnum getTransactionType() {
    return transactionType;
  }

  /**
   * C credit, D debit, N and P the other kinds the statement lists.
   */
  public enum TransactionTypeEnum {
    C, D, N, P
  }
}
