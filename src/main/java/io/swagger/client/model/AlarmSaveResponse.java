package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/**
 * The id given to a saved alarm.
 */
public class AlarmSaveResponse {
  @SerializedName("ID")
  private Integer ID = null;
}
