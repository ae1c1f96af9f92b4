/*
 * Read-only transaction row filled by Gson. Amount is a BigDecimal so the decimals stay exact, and
 * Date and Time come as separate raw strings. TransactionType arrives as plain text rather than as
 * TransactionTypeEnum, and no mapping to the enum constants happens here.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;

/**
 * One transaction of the second card.
 */
public class NkolayTransactionsResponseTransactions {
  @SerializedName("Amount")
  private BigDecimal amount = null;

  @SerializedName("Date")
  private String date = null;

  @SerializedName("Time")
  private String time = null;

  @SerializedName("Description")
  private String description = null;

  @SerializedName("TransactionType")
  private String transactionType = null;

  @ApiModelProperty(value = "")
  public BigDecimal getAmount() {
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
  public String getTransactionType() {
    return transactionType;
  }
}
