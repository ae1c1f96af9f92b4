package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/**
 * Selects the alarm to delete by its id.
 */
public class AlarmDeleteRequestFilter {
  @SerializedName("ID")
  private Integer ID = null;

  public void setID(Integer ID) {
    this.ID = ID;
  }
}
