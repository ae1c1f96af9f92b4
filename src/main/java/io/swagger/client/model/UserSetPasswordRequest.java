/*
 * Write-only body built entirely with setters and serialized by Gson. It carries the password
 * together with the grant type, client id and secret, refresh token and register key, and none of
 * these are checked or derived here.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/**
 * Sets the 4-digit password of the user whose SMS code was confirmed.
 */
public class UserSetPasswordRequest {
  @SerializedName("Password")
  private String password = null;

  /**
   * Takes the key the device builds from the RegisterKeySalt of RegisterKeyInfo or TokenInfo; this
   * class only carries it.
   */
  @SerializedName("RegisterKey")
  private String registerKey = null;

  @SerializedName("GrantType")
  private String grantType = null;

  @SerializedName("ClientID")
  private String clientID = null;

  @SerializedName("ClientSecret")
  private String clientSecret = null;

  @SerializedName("RefreshToken")
  private String refreshToken = null;

  /**
   * Boxed Boolean, so if it is left unset it stays null rather than false.
   */
  @SerializedName("IsKvkkChecked")
  private Boolean isKvkkChecked = null;

  public void setPassword(String password) {
    this.password = password;
  }

  public void setRegisterKey(String registerKey) {
    this.registerKey = registerKey;
  }

  public void setGrantType(String grantType) {
    this.grantType = grantType;
  }

  public void setClientID(String clientID) {
    this.clientID = clientID;
  }

  public void setClientSecret(String clientSecret) {
    this.clientSecret = clientSecret;
  }

  public void setRefreshToken(String refreshToken) {
    this.refreshToken = refreshToken;
  }

  public void setIsKvkkChecked(Boolean isKvkkChecked) {
    this.isKvkkChecked = isKvkkChecked;
  }
}
