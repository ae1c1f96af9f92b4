/*
 * Gson reads the Amount key into a BigDecimal, which keeps the decimal digits exactly instead of
 * rounding them through a double.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;

/**
 * The price of one phone ticket.
 */
public class HceGetTicketInfoResponse {
  @SerializedName("Amount")
  private BigDecimal amount = null;

  @ApiModelProperty(value = "")
  public BigDecimal getAmount() {
    return amount;
  }
}
