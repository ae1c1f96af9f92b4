/*
 * Read-only result filled by Gson. Success is a boxed Boolean that is null when the key is absent,
 * so unboxing it directly can throw.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

/**
 * Whether the stored card was deleted.
 */
public class StoreCardDeleteResponse {
  @SerializedName("Success")
  private Boolean success = null;

  @ApiModelProperty(value = "")
  public Boolean getSuccess() {
    return success;
  }
}
