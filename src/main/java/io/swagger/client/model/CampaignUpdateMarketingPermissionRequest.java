/*
 * Body of updateMarketingPermissionAsync, carrying just NationalId under that JSON key.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/**
 * The user's marketing permission.
 */
public class CampaignUpdateMarketingPermissionRequest {
  @SerializedName("NationalId")
  private String nationalId = null;

  public void setNationalId(String nationalId) {
    this.nationalId = nationalId;
  }
}
