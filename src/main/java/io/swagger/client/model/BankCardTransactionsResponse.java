/*
 * A page of transactions, plus the state needed to request the next page.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

/**
 * A page of wallet card transactions.
 */
public class BankCardTransactionsResponse {
  @SerializedName("Transactions")
  private List<BankCardTransactionInfo> transactions = null;

  /**
   * Cursor for the next page, passed back through the request's setEndDate.
   */
  @SerializedName("EndDate")
  private String endDate = null;

  /**
   * A boxed Boolean. True ends the paging, and a null value throws NullPointerException if unboxed
   * in a condition.
   */
  @SerializedName("IsLastPage")
  private Boolean isLastPage = null;

  @ApiModelProperty(value = "")
  public List<BankCardTransactionInfo> getTransactions() {
    return transactions;
  }

  @ApiModelProperty(value = "")
  public String getEndDate() {
    return endDate;
  }

  @ApiModelProperty(value = "")
  public Boolean getIsLastPage() {
    return isLastPage;
  }
}
