package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/**
 * Stores a text (JSON) under a keyword for the user.
 */
public class PropertySaveRequest {
  @SerializedName("Keyword")
  private String keyword = null;

  @SerializedName("Keysandvalues")
  private String keysandvalues = null;

  public void setKeyword(String keyword) {
    this.keyword = keyword;
  }

  public void setKeysandvalues(String keysandvalues) {
    this.keysandvalues = keysandvalues;
  }
}
