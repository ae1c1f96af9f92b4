/*
 * Read-only help article whose ID, Name and Body are filled by Gson; with no setters or
 * constructor arguments, instances get values only through deserialization.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

/**
 * A help article.
 */
public class HelpInfo {
  @SerializedName("ID")
  private String ID = null;

  @SerializedName("Name")
  private String name = null;

  @SerializedName("Body")
  private String body = null;

  @ApiModelProperty(value = "")
  public String getID() {
    return ID;
  }

  @ApiModelProperty(value = "")
  public String getName() {
    return name;
  }

  @ApiModelProperty(value = "")
  public String getBody() {
    return body;
  }
}
