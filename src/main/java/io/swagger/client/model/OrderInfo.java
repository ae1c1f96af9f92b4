/*
 * Read-only standing order of a transport card, filled by Gson. OrderType nests an OrderTypeInfo
 * object, OrderDate is an Integer and OrderAmount a Double, and each one is null when its key is
 * absent.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

/**
 * The standing top-up order of a transport card.
 */
public class OrderInfo {
  @SerializedName("OrderType")
  private OrderTypeInfo orderType = null;

  @SerializedName("OrderDate")
  private Integer orderDate = null;

  @SerializedName("OrderAmount")
  private Double orderAmount = null;

  @ApiModelProperty(value = "")
  public OrderTypeInfo getOrderType() {
    return orderType;
  }

  @ApiModelProperty(value = "")
  public Integer getOrderDate() {
    return orderDate;
  }

  @ApiModelProperty(value = "")
  public Double getOrderAmount() {
    return orderAmount;
  }
}
