/*
 * Help category record that Gson fills from JSON, or that code builds directly through the
 * three-argument constructor.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

/**
 * A help category.
 */
public class HelpCategoryInfo {
  @SerializedName("ID")
  private String ID = null;

  @SerializedName("Name")
  private String name = null;

  /**
   * LanguageCode has no getter, so once it is set it is only read back through serialization.
   */
  @SerializedName("LanguageCode")
  private String languageCode = null;

  @ApiModelProperty(value = "")
  public String getID() {
    return ID;
  }

  @ApiModelProperty(value = "")
  public String getName() {
    return name;
  }

  public HelpCategoryInfo() {
  }

  public HelpCategoryInfo(String ID, String name, String languageCode) {
    this.ID = ID;
    this.name = name;
    this.languageCode = languageCode;
  }
}
