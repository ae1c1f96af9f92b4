/*
 * Read-only place, with coordinates and a name, filled by Gson. The longitude is read only from
 * the key spelled Longtitude, so changing that annotation would leave the field null.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

/**
 * A place of interest.
 */
public class PoiLocation {
  @SerializedName("Latitude")
  private Double latitude = null;

  @SerializedName("Longtitude")
  private Double longtitude = null;

  @SerializedName("Name")
  private String name = null;

  @ApiModelProperty(value = "")
  public Double getLatitude() {
    return latitude;
  }

  @ApiModelProperty(value = "")
  public Double getLongtitude() {
    return longtitude;
  }

  @ApiModelProperty(value = "")
  public String getName() {
    return name;
  }
}
