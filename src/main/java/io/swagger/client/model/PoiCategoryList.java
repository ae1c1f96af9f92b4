/*
 * Wraps the Categories array; Gson turns each element into a PoiCategory, and the list is null
 * when the key is missing.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

/**
 * The categories of places of interest.
 */
public class PoiCategoryList {
  @SerializedName("Categories")
  private List<PoiCategory> categories = null;

  @ApiModelProperty(value = "")
  public List<PoiCategory> getCategories() {
    return categories;
  }
}
