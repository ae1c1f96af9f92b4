package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/**
 * A page of wallet card transactions; EndDate is the cursor from the previous page.
 */
public class BankCardTransactionsRequest {
  @SerializedName("TransactionType")
  private TransactionTypeEnum transactionType = null;

  @SerializedName("EndDate")
  private String endDate = null;

  @SerializedName("NumberOfTransactionsPerPage")
  private String numberOfTransactionsPerPage = null;

  public void setTransactionType(TransactionTypeEnum transactionType) {
    this.transactionType = transactionType;
  }

  public void setEndDate(String endDate) {
    this.endDate = endDate;
  }

  public void setNumberOfTransactionsPerPage(String numberOfTransactionsPerPage) {
    this.numberOfTransactionsPerPage = numberOfTransactionsPerPage;
  }

  /**
   * Callers also pass the type as text (or a null String); it is read by the enum constant name.
   */
  public void setTransactionType(Object transactionType) {
    this.transactionType = transactionType == null ? null : TransactionTypeEnum.valueOf(transactionType.toString());
  }
}
