/*
 * Read-only user record filled by Gson; every field is a string except BirthDate.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;
import org.joda.time.DateTime;

import io.swagger.annotations.ApiModelProperty;

/**
 * The logged-in user.
 */
public class UserInfo {
  @SerializedName("ID")
  private String ID = null;

  @SerializedName("Name")
  private String name = null;

  @SerializedName("Surname")
  private String surname = null;

  @SerializedName("Email")
  private String email = null;

  @SerializedName("MobileNumber")
  private String mobileNumber = null;

  /**
   * This is the same Tckn key that the stored-card requests send.
   */
  @SerializedName("Tckn")
  private String tckn = null;

  /**
   * A Joda-Time DateTime, for which Gson has no built-in handling, so reading this key relies on
   * an adapter registered for DateTime. UserSignUpRequest sends the birth date as a plain string
   * under the key Birthdate.
   */
  @SerializedName("BirthDate")
  private DateTime birthDate = null;

  @ApiModelProperty(value = "")
  public String getID() {
    return ID;
  }

  @ApiModelProperty(value = "")
  public String getName() {
    return name;
  }

  @ApiModelProperty(value = "")
  public String getSurname() {
    return surname;
  }

  @ApiModelProperty(value = "")
  public String getEmail() {
    return email;
  }

  @ApiModelProperty(value = "")
  public String getMobileNumber() {
    return mobileNumber;
  }

  @ApiModelProperty(value = "")
  public String getTckn() {
    return tckn;
  }

  @ApiModelProperty(value = "")
  public DateTime getBirthDate() {
    return birthDate;
  }
}
