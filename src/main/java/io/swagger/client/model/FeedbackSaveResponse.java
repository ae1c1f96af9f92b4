/*
 * Deserialized result of saving feedback: Gson fills Data as a list of nested records, each
 * carrying an Id string.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

/**
 * The saved feedback.
 */
public class FeedbackSaveResponse {
  /**
   * Null, not an empty list, when the Data key is missing from the JSON.
   */
  @SerializedName("Data")
  private List<Data> data = null;

  @ApiModelProperty(value = "")
  public List<Data> getData() {
    return data;
  }

  /**
   * One saved feedback record.
   */
  public static class Data {
    @SerializedName("Id")
    private String id = null;

    @ApiModelProperty(value = "")
    public String getId() {
      return id;
    }
  }
}
