package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/**
 * Whether the alarm was updated.
 */
public class AlarmUpdateResponse {
  @SerializedName("IsSuccessful")
  private Boolean isSuccessful = null;
}
