package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/**
 * Whether the call succeeded.
 */
public class SuccessResponse {
  @SerializedName("Success")
  private Boolean success = null;
}
