package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/**
 * Asks for the answer to a feedback.
 */
public class FeedbackListRequest {
  @SerializedName("Id")
  private Integer id = null;

  public void setId(Integer id) {
    this.id = id;
  }
}
