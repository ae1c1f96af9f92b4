package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/**
 * Deletes a stored payment card by its token.
 */
public class StoreCardDeleteRequest {
  @SerializedName("Tckn")
  private String tckn = null;

  @SerializedName("Token")
  private String token = null;

  public void setTckn(String tckn) {
    this.tckn = tckn;
  }

  public void setToken(String token) {
    this.token = token;
  }
}
