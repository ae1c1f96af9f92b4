/*
 * Gson fills Header and Body from the response; each stays null when its key is missing, and there
 * are no setters to change them.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

/**
 * One news item.
 */
public class NewsDetailResponse {
  @SerializedName("Header")
  private String header = null;

  @SerializedName("Body")
  private String body = null;

  @ApiModelProperty(value = "")
  public String getHeader() {
    return header;
  }

  @ApiModelProperty(value = "")
  public String getBody() {
    return body;
  }
}
