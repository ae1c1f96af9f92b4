package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/**
 * Moves an amount from the wallet card to its second card.
 */
public class NkolayAnkaraCardTopupRequest {
  @SerializedName("Amount")
  private Double amount = null;

  public NkolayAnkaraCardTopupRequest amount(Double amount) {
    this.amount = amount;
    return this;
  }
}
