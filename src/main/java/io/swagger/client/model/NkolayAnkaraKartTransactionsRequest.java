/*
 * Paging request body built with setters and serialized by Gson.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/**
 * A page of second card transactions; EndDate is the cursor.
 */
public class NkolayAnkaraKartTransactionsRequest {
  /**
   * Gson writes the enum by its constant name, such as "C" or "D", because TransactionTypeEnum
   * declares no SerializedName values.
   */
  @SerializedName("TransactionType")
  private TransactionTypeEnum transactionType = null;

  @SerializedName("EndDate")
  private String endDate = null;

  /**
   * Integer rather than int, so an unset page size stays null instead of becoming zero.
   */
  @SerializedName("NumberOfTransactionsPerPage")
  private Integer numberOfTransactionsPerPage = null;

  public void setTransactionType(TransactionTypeEnum transactionType) {
    this.transactionType = transactionType;
  }

  public void setEndDate(String endDate) {
    this.endDate = endDate;
  }

  public void setNumberOfTransactionsPerPage(Integer numberOfTransactionsPerPage) {
    this.numberOfTransactionsPerPage = numberOfTransactionsPerPage;
  }
}
