/*
 * Sign-up body built with setters and serialized by Gson; only Tckn, mobile number and email have
 * getters.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

/**
 * A sign-up, or with From "forgotpassword" a password reset.
 */
public class UserSignUpRequest {
  @SerializedName("Tckn")
  private String tckn = null;

  @SerializedName("MobileNumber")
  private String mobileNumber = null;

  @SerializedName("Email")
  private String email = null;

  /**
   * The birth date goes out as a string in whatever format the caller gives, unlike the DateTime
   * that UserInfo reads back under the key BirthDate.
   */
  @SerializedName("Birthdate")
  private String birthdate = null;

  /**
   * Free text with no check here: nothing limits it to known values, so a mistyped value is sent
   * as it is.
   */
  @SerializedName("From")
  private String from = null;

  /**
   * Boxed Boolean, so an unset permission stays null instead of false.
   */
  @SerializedName("Marketingpermission")
  private Boolean marketingpermission = null;

  @ApiModelProperty(value = "")
  public String getTckn() {
    return tckn;
  }

  public void setTckn(String tckn) {
    this.tckn = tckn;
  }

  @ApiModelProperty(value = "")
  public String getMobileNumber() {
    return mobileNumber;
  }

  public void setMobileNumber(String mobileNumber) {
    this.mobileNumber = mobileNumber;
  }

  @ApiModelProperty(value = "")
  public String getEmail() {
    return email;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public void setBirthdate(String birthdate) {
    this.birthdate = birthdate;
  }

  public void setFrom(String from) {
    this.from = from;
  }

  public void setMarketingpermission(Boolean marketingpermission) {
    this.marketingpermission = marketingpermission;
  }
}
