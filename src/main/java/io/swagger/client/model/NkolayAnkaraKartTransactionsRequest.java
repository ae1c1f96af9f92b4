package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/**
 * A page of second card transactions; EndDate is the cursor.
 */
public class NkolayAnkaraKartTransactionsRequest {
  @SerializedName("EndDate")
  private String endDate = null;

  @SerializedName("NumberOfTransactionsPerPage")
  private Integer numberOfTransactionsPerPage = null;

  public void setEndDate(String endDate) {
    this.endDate = endDate;
  }

  public void setNumberOfTransactionsPerPage(Integer numberOfTransactionsPerPage) {
    this.numberOfTransactionsPerPage = numberOfTransactionsPerPage;
  }
}
