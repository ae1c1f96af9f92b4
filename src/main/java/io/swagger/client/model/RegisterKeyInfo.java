package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

/**
 * The salt the device builds its register key with.
 */
public class RegisterKeyInfo {
  @SerializedName("RegisterKeySalt")
  private String registerKeySalt = null;

  @ApiModelProperty(value = "")
  public String getRegisterKeySalt() {
    return registerKeySalt;
  }
}
