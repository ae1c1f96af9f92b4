/*
 * Gson reads and writes the lowercase strings expense and income through @SerializedName, and
 * toString returns the same string instead of the constant name.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/**
 * Direction of a transportation card transaction: expense or income.
 */
public enum TransportationCardTransactionTypeEnum {
  @SerializedName("expense")
  EXPENSE("expense"),
  @SerializedName("income")
  INCOME("income");

  private String value;

  TransportationCardTransactionTypeEnum(String value) {
    this.value = value;
  }

  @Override
  public String toString() {
    return String.valueOf(value);
  }
}
