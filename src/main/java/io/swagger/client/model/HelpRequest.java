/*
 * Write-only request body: both fields are set through setters and leave the object only when Gson
 * serializes them under HelpCategoryId and LanguageCode.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/**
 * Asks for the articles of a help category.
 */
public class HelpRequest {
  @SerializedName("HelpCategoryId")
  private String helpCategoryId = null;

  @SerializedName("LanguageCode")
  private String languageCode = null;

  public void setHelpCategoryId(String helpCategoryId) {
    this.helpCategoryId = helpCategoryId;
  }

  public void setLanguageCode(String languageCode) {
    this.languageCode = languageCode;
  }
}
