package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/**
 * Asks for the user's stored payment cards.
 */
public class StoreCardGetRequest {
  @SerializedName("Tckn")
  private String tckn = null;

  public void setTckn(String tckn) {
    this.tckn = tckn;
  }
}
