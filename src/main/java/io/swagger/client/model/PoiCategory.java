/*
 * Read-only place category filled by Gson. CategoryId is an Integer, the type
 * PoiLocationRequest.setCategoryId takes, so a category's id can be passed straight into a
 * location request.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

/**
 * A category of places of interest.
 */
public class PoiCategory {
  @SerializedName("CategoryId")
  private Integer categoryId = null;

  @SerializedName("Name")
  private String name = null;

  @SerializedName("Type")
  private Integer type = null;

  @ApiModelProperty(value = "")
  public Integer getCategoryId() {
    return categoryId;
  }

  @ApiModelProperty(value = "")
  public String getName() {
    return name;
  }

  @ApiModelProperty(value = "")
  public Integer getType() {
    return type;
  }
}
