/*
 * Single-field request body; NewsId is sent as a string and stays null until it is set.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/**
 * Asks for one news item.
 */
public class NewsDetailRequest {
  @SerializedName("NewsId")
  private String newsId = null;

  public void setNewsId(String newsId) {
    this.newsId = newsId;
  }
}
