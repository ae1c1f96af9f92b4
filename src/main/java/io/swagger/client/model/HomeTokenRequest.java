/*
 * Holds the four values of a token request (register key, client id, client secret and grant
 * type), which Gson serializes under the keys in the @SerializedName annotations. Fluent methods
 * set a field and return this, while the getters and setters give bean-style access. equals,
 * hashCode and toString each use all four fields. The class only stores strings and does no
 * hashing, formatting or checking of its own, so any preparation of the register key has to happen
 * before it is set.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * HomeTokenRequest
 */


public class HomeTokenRequest {
  @SerializedName("RegisterKey")
  private String registerKey = null;

  @SerializedName("ClientID")
  private String clientID = null;

  @SerializedName("ClientSecret")
  private String clientSecret = null;

  /**
   * This JSON key contains an underscore, so it differs from the Java name grantType; the
   * annotation, not the field name, decides what is sent.
   */
  @SerializedName("Grant_Type")
  private String grantType = null;

  /**
   * Stores the value exactly as given. The class never transforms it, so a value set here is what
   * equals, hashCode and the JSON all use.
   */
  public HomeTokenRequest registerKey(String registerKey) {
    this.registerKey = registerKey;
    return this;
  }

   /**
   * Şeklinde string formatlanır ve RegisterKeySalt ile saltlanarak SHA256 ile hashlenir.(RegisterKeySalt uygulama ilk kurulup servise gelinirken elimizde olmaacağından ilk çağrıda RegisterKey boş olacaktır.)
   * @return registerKey
  **/
  @ApiModelProperty(example = "null", required = true, value = "Şeklinde string formatlanır ve RegisterKeySalt ile saltlanarak SHA256 ile hashlenir.(RegisterKeySalt uygulama ilk kurulup servise gelinirken elimizde olmaacağından ilk çağrıda RegisterKey boş olacaktır.)")
  public String getRegisterKey() {
    return registerKey;
  }

  public void setRegisterKey(String registerKey) {
    this.registerKey = registerKey;
  }

  public HomeTokenRequest clientID(String clientID) {
    this.clientID = clientID;
    return this;
  }

   /**
   * Servis sağlayıcının vereceği APP_ID
   * @return clientID
  **/
  @ApiModelProperty(example = "null", required = true, value = "Servis sağlayıcının vereceği APP_ID")
  public String getClientID() {
    return clientID;
  }

  public void setClientID(String clientID) {
    this.clientID = clientID;
  }

  public HomeTokenRequest clientSecret(String clientSecret) {
    this.clientSecret = clientSecret;
    return this;
  }

   /**
   * Servis sağlayıcının vereceği Secret
   * @return clientSecret
  **/
  @ApiModelProperty(example = "null", required = true, value = "Servis sağlayıcının vereceği Secret")
  public String getClientSecret() {
    return clientSecret;
  }

  public void setClientSecret(String clientSecret) {
    this.clientSecret = clientSecret;
  }

  public HomeTokenRequest grantType(String grantType) {
    this.grantType = grantType;
    return this;
  }

   /**
   * Password değeri gönderilecektir
   * @return grantType
  **/
  @ApiModelProperty(example = "null", required = true, value = "Password değeri gönderilecektir")
  public String getGrantType() {
    return grantType;
  }

  public void setGrantType(String grantType) {
    this.grantType = grantType;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Uses getClass, so only exact HomeTokenRequest instances can be equal.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    HomeTokenRequest tokenRequest = (HomeTokenRequest) o;
    return Objects.equals(this.registerKey, tokenRequest.registerKey) &&
        Objects.equals(this.clientID, tokenRequest.clientID) &&
        Objects.equals(this.clientSecret, tokenRequest.clientSecret) &&
        Objects.equals(this.grantType, tokenRequest.grantType);
  }

  @Override
  public int hashCode() {
    // Hashes the same four fields that equals compares, so equal requests always give equal hash
    // codes.
    return Objects.hash(registerKey, clientID, clientSecret, grantType);
  }


  @Override
  public String toString() {
    return "class HomeTokenRequest {\n" +
        "    registerKey: " + toIndentedString(registerKey) + "\n" +
        "    clientID: " + toIndentedString(clientID) + "\n" +
        "    clientSecret: " + toIndentedString(clientSecret) + "\n" +
        "    grantType: " + toIndentedString(grantType) + "\n" +
        "}";
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Unset fields print as null rather than failing on toString().
    if (o == null) {
      return "null";
    }
    // Adds four spaces after each newline so nested multi-line text lines up under its label.
    return o.toString().replace("\n", "\n    ");
  }
}
