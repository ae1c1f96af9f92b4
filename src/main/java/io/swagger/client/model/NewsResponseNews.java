/*
 * One read-only row of the news list, filled by Gson. NewsDate is kept as the raw string from the
 * JSON, and nothing here parses it into a date.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

/**
 * One row of the news list.
 */
public class NewsResponseNews {
  @SerializedName("NewsID")
  private String newsID = null;

  @SerializedName("Header")
  private String header = null;

  @SerializedName("NewsDate")
  private String newsDate = null;

  @ApiModelProperty(value = "")
  public String getNewsID() {
    return newsID;
  }

  @ApiModelProperty(value = "")
  public String getHeader() {
    return header;
  }

  @ApiModelProperty(value = "")
  public String getNewsDate() {
    return newsDate;
  }
}
