/*
 * Write-only search body; Term and LanguageCode are set by setters and read only by Gson
 * serialization, with no trimming or validation of the term.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/**
 * Searches the help articles.
 */
public class HelpSearchRequest {
  @SerializedName("Term")
  private String term = null;

  @SerializedName("LanguageCode")
  private String languageCode = null;

  public void setTerm(String term) {
    this.term = term;
  }

  public void setLanguageCode(String languageCode) {
    this.languageCode = languageCode;
  }
}
