/*
 * Wraps the Locations array; Gson turns each element into a PoiLocation, and the list is null when
 * the key is absent.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

/**
 * Places of interest.
 */
public class PoiLocationList {
  @SerializedName("Locations")
  private List<PoiLocation> locations = null;

  @ApiModelProperty(value = "")
  public List<PoiLocation> getLocations() {
    return locations;
  }
}
