package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/**
 * Asks for the places of a category, optionally filtered by a keyword.
 */
public class PoiLocationRequest {
  @SerializedName("CategoryId")
  private Integer categoryId = null;

  @SerializedName("Keyword")
  private String keyword = null;

  public void setCategoryId(Integer categoryId) {
    this.categoryId = categoryId;
  }

  public void setKeyword(String keyword) {
    this.keyword = keyword;
  }
}
