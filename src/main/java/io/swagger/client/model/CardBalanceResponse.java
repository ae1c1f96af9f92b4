/*
 * Reply to cardBalancePostAsync. Balance is a boxed Double and is null when the JSON lacks it.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

/**
 * The balance of a card.
 */
public class CardBalanceResponse {
  @SerializedName("Balance")
  private Double balance = null;

  @ApiModelProperty(value = "")
  public Double getBalance() {
    return balance;
  }
}
