/*
 * Read-only holder for a feedback reply that Gson fills from the JSON keys Answer and AnswerBy;
 * there are no setters, so values only arrive through deserialization.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

/**
 * The answer to a feedback.
 */
public class FeedbackObject {
  @SerializedName("Answer")
  private String answer = null;

  @SerializedName("AnswerBy")
  private String answerBy = null;

  @ApiModelProperty(value = "")
  public String getAnswer() {
    return answer;
  }

  @ApiModelProperty(value = "")
  public String getAnswerBy() {
    return answerBy;
  }
}
