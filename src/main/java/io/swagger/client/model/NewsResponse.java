/*
 * Wraps the News array; Gson turns each element into a NewsResponseNews, and the list is null when
 * the key is absent.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

/**
 * The news list.
 */
public class NewsResponse {
  @SerializedName("News")
  private List<NewsResponseNews> news = null;

  @ApiModelProperty(value = "")
  public List<NewsResponseNews> getNews() {
    return news;
  }
}
