package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

/**
 * A kind of standing top-up order: _0 on a day of the month, _1 when the balance falls below MinAmount.
 */
public class OrderTypeInfo {
  @SerializedName("OrderType")
  private OrderTypeEnum orderType = null;

  @SerializedName("MinAmount")
  private Double minAmount = null;

  @SerializedName("TransferAmount")
  private Double transferAmount = null;

  @ApiModelProperty(value = "")
  public OrderTypeEnum getOrderType() {
    return orderType;
  }

  public void setOrderType(OrderTypeEnum orderType) {
    this.orderType = orderType;
  }

  @ApiModelProperty(value = "")
  public Double getMinAmount() {
    return minAmount;
  }

  @ApiModelProperty(value = "")
  public Double getTransferAmount() {
    return transferAmount;
  }

  /**
   * The order kind; its text is the id sent as OrderTypeId.
   */
  public enum OrderTypeEnum {
    @SerializedName("0")
    _0("0"),

    @SerializedName("1")
    _1("1");

    private final String value;

    OrderTypeEnum(String value) {
      this.value = value;
    }

    @Override
    public String toString() {
      return value;
    }
  }
}
