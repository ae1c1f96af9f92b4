/*
 * Single-field body; CultureCode is sent as the caller's text, with no check of its format.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/**
 * The device's language.
 */
public class SettingsSetCultureRequest {
  @SerializedName("CultureCode")
  private String cultureCode = null;

  public void setCultureCode(String cultureCode) {
    this.cultureCode = cultureCode;
  }
}
