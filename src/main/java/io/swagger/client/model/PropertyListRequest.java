package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/**
 * Asks for the text stored under a keyword for the user.
 */
public class PropertyListRequest {
  @SerializedName("Keyword")
  private String keyword = null;

  public void setKeyword(String keyword) {
    this.keyword = keyword;
  }
}
