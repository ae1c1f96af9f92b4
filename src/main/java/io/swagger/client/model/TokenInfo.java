/*
 * Read-only token set filled by Gson.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

/**
 * The tokens of a device.
 */
public class TokenInfo {
  @SerializedName("AccessToken")
  private String accessToken = null;

  @SerializedName("RefreshToken")
  private String refreshToken = null;

  /**
   * RegisterKeyInfo carries the same key, so either response can supply the salt.
   */
  @SerializedName("RegisterKeySalt")
  private String registerKeySalt = null;

  /**
   * Nullable Boolean: a missing key leaves it null, which is neither true nor false, so unboxing
   * it without a check throws.
   */
  @SerializedName("IsOTPPassed")
  private Boolean isOTPPassed = null;

  @ApiModelProperty(value = "")
  public String getAccessToken() {
    return accessToken;
  }

  @ApiModelProperty(value = "")
  public String getRefreshToken() {
    return refreshToken;
  }

  @ApiModelProperty(value = "")
  public String getRegisterKeySalt() {
    return registerKeySalt;
  }

  @ApiModelProperty(value = "")
  public Boolean getIsOTPPassed() {
    return isOTPPassed;
  }
}
