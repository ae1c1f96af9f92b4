/*
 * Models the object returned after login: a nested UserInfo, access and refresh tokens, a customer
 * id, an OTP-passed flag, and the response message, error flag, return code and OTP id. Gson fills
 * the fields from the JSON keys named in the @SerializedName annotations, and any key absent from
 * the JSON leaves its field null. Fluent methods return this for chaining, and getters and setters
 * give bean access. equals, hashCode and toString all cover the nine fields, handling the nested
 * user through its own methods.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * login sonrasında dönülen nesnedir
 */
@ApiModel(description = "login sonrasında dönülen nesnedir")

public class LoginInfo {
  /**
   * A nested model. Gson deserializes the User object into a UserInfo, and this class's equals,
   * hashCode and toString call UserInfo's corresponding methods on it.
   */
  @SerializedName("User")
  private UserInfo user = null;

  @SerializedName("AccessToken")
  private String accessToken = null;

  @SerializedName("RefreshToken")
  private String refreshToken = null;

  @SerializedName("CustomerID")
  private String customerID = null;

  /**
   * A nullable Boolean: null means the key was missing, which is distinct from false, and unboxing
   * it directly into a condition throws NullPointerException.
   */
  @SerializedName("IsOTPpassed")
  private Boolean isOTPpassed = null;

  @SerializedName("ResponseMessage")
  private String responseMessage = null;

  /**
   * Carried next to ResponseMessage and ReturnCode, but no method here reads or combines these
   * fields; callers interpret them.
   */
  @SerializedName("IsError")
  private Boolean isError = null;

  @SerializedName("ReturnCode")
  private String returnCode = null;

  @SerializedName("OtpId")
  private String otpId = null;

  /**
   * Returns this, so new LoginInfo().user(u).accessToken(t) sets both fields on one instance.
   */
  public LoginInfo user(UserInfo user) {
    this.user = user;
    return this;
  }

   /**
   * Get user
   * @return user
  **/
  @ApiModelProperty(example = "null", value = "")
  public UserInfo getUser() {
    return user;
  }

  public void setUser(UserInfo user) {
    this.user = user;
  }

  public LoginInfo accessToken(String accessToken) {
    this.accessToken = accessToken;
    return this;
  }

   /**
   * access token for oauth
   * @return accessToken
  **/
  @ApiModelProperty(example = "null", value = "access token for oauth")
  public String getAccessToken() {
    return accessToken;
  }

  public void setAccessToken(String accessToken) {
    this.accessToken = accessToken;
  }

  public LoginInfo refreshToken(String refreshToken) {
    this.refreshToken = refreshToken;
    return this;
  }

   /**
   * refresh token for oauth
   * @return refreshToken
  **/
  @ApiModelProperty(example = "null", value = "refresh token for oauth")
  public String getRefreshToken() {
    return refreshToken;
  }

  public void setRefreshToken(String refreshToken) {
    this.refreshToken = refreshToken;
  }

  public LoginInfo customerID(String customerID) {
    this.customerID = customerID;
    return this;
  }

   /**
   * kullanıcının bankacılık sistemindeki id bilgisi
   * @return customerID
  **/
  @ApiModelProperty(example = "null", value = "kullanıcının bankacılık sistemindeki id bilgisi")
  public String getCustomerID() {
    return customerID;
  }

  public void setCustomerID(String customerID) {
    this.customerID = customerID;
  }

  public LoginInfo isOTPpassed(Boolean isOTPpassed) {
    this.isOTPpassed = isOTPpassed;
    return this;
  }

   /**
   * kullanıcının daha önce OTP adımını başarılı şekilde geçip geçmediği bilgisi
   * @return isOTPpassed
  **/
  @ApiModelProperty(example = "null", value = "kullanıcının daha önce OTP adımını başarılı şekilde geçip geçmediği bilgisi")
  public Boolean getIsOTPpassed() {
    return isOTPpassed;
  }

  public void setIsOTPpassed(Boolean isOTPpassed) {
    this.isOTPpassed = isOTPpassed;
  }

  public LoginInfo responseMessage(String responseMessage) {
    this.responseMessage = responseMessage;
    return this;
  }

   /**
   * Get responseMessage
   * @return responseMessage
  **/
  @ApiModelProperty(example = "null", value = "")
  public String getResponseMessage() {
    return responseMessage;
  }

  public void setResponseMessage(String responseMessage) {
    this.responseMessage = responseMessage;
  }

  public LoginInfo isError(Boolean isError) {
    this.isError = isError;
    return this;
  }

   /**
   * Get isError
   * @return isError
  **/
  @ApiModelProperty(example = "null", value = "")
  public Boolean getIsError() {
    // May be null when the response omitted IsError, so test it with Boolean.TRUE.equals(...)
    // rather than unboxing it.
    return isError;
  }

  public void setIsError(Boolean isError) {
    this.isError = isError;
  }

  public LoginInfo returnCode(String returnCode) {
    this.returnCode = returnCode;
    return this;
  }

   /**
   * Get returnCode
   * @return returnCode
  **/
  @ApiModelProperty(example = "null", value = "")
  public String getReturnCode() {
    return returnCode;
  }

  public void setReturnCode(String returnCode) {
    this.returnCode = returnCode;
  }

  public LoginInfo otpId(String otpId) {
    this.otpId = otpId;
    return this;
  }

   /**
   * Get otpId
   * @return otpId
  **/
  @ApiModelProperty(example = "null", value = "")
  public String getOtpId() {
    return otpId;
  }

  public void setOtpId(String otpId) {
    this.otpId = otpId;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // An exact class match is required, so a subclass instance is never equal even when its fields
    // are identical.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    LoginInfo loginInfo = (LoginInfo) o;
    // Objects.equals on user delegates to UserInfo.equals when both values are non-null, and
    // treats two nulls as equal.
    return Objects.equals(this.user, loginInfo.user) &&
        Objects.equals(this.accessToken, loginInfo.accessToken) &&
        Objects.equals(this.refreshToken, loginInfo.refreshToken) &&
        Objects.equals(this.customerID, loginInfo.customerID) &&
        Objects.equals(this.isOTPpassed, loginInfo.isOTPpassed) &&
        Objects.equals(this.responseMessage, loginInfo.responseMessage) &&
        Objects.equals(this.isError, loginInfo.isError) &&
        Objects.equals(this.returnCode, loginInfo.returnCode) &&
        Objects.equals(this.otpId, loginInfo.otpId);
  }

  @Override
  public int hashCode() {
    // Includes user, so the hash relies on UserInfo.hashCode. The field list must stay in step
    // with equals.
    return Objects.hash(user, accessToken, refreshToken, customerID, isOTPpassed, responseMessage, isError, returnCode, otpId);
  }


  @Override
  public String toString() {
    // The user line nests the UserInfo text through toIndentedString, so its inner lines get four
    // extra spaces of indent.
    return "class LoginInfo {\n" +
        "    user: " + toIndentedString(user) + "\n" +
        "    accessToken: " + toIndentedString(accessToken) + "\n" +
        "    refreshToken: " + toIndentedString(refreshToken) + "\n" +
        "    customerID: " + toIndentedString(customerID) + "\n" +
        "    isOTPpassed: " + toIndentedString(isOTPpassed) + "\n" +
        "    responseMessage: " + toIndentedString(responseMessage) + "\n" +
        "    isError: " + toIndentedString(isError) + "\n" +
        "    returnCode: " + toIndentedString(returnCode) + "\n" +
        "    otpId: " + toIndentedString(otpId) + "\n" +
        "}";
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Returns the word null for unset fields, including a missing user, without calling toString.
    if (o == null) {
      return "null";
    }
    // For example, a nested value "class UserInfo {\n}" becomes "class UserInfo {\n    }", which
    // lines its closing brace up under the user label.
    return o.toString().replace("\n", "\n    ");
  }
}
