/*
 * One page of transactions read by Gson.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

/**
 * A page of second card transactions.
 */
public class NkolayAnkaraKartTransactionsResponse {
  @SerializedName("Transactions")
  private List<NkolayTransactionsResponseTransactions> transactions = null;

  /**
   * Boxed Boolean, so it is null when the key is missing; testing it in a plain if unboxes it and
   * throws NullPointerException.
   */
  @SerializedName("IsLastPage")
  private Boolean isLastPage = null;

  /**
   * Passing this value into the next request's setEndDate continues the listing after this page.
   */
  @SerializedName("EndDate")
  private String endDate = null;

  @ApiModelProperty(value = "")
  public List<NkolayTransactionsResponseTransactions> getTransactions() {
    return transactions;
  }

  @ApiModelProperty(value = "")
  public Boolean getIsLastPage() {
    return isLastPage;
  }

  @ApiModelProperty(value = "")
  public String getEndDate() {
    return endDate;
  }
}
