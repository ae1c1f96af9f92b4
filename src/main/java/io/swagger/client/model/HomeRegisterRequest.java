/*
 * Carries the device and client details sent for a registration call: client credentials, device
 * identifiers, versions, culture, channel, activity and notification flags, an earlier register
 * key and a push token. Gson maps each field to the JSON key named in its @SerializedName
 * annotation. Every field has a fluent method returning this and a getter/setter pair, while
 * equals, hashCode and toString each cover all eleven fields in the same order. Nothing here
 * validates values or fills defaults, so any field that is not set stays null.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * HomeRegisterRequest
 */


public class HomeRegisterRequest {
  /**
   * Fields start as null. The required flags on the getter annotations are metadata only, and
   * nothing in the class enforces them before serialization.
   */
  @SerializedName("ClientID")
  private String clientID = null;

  /**
   * Paired with clientID; both are carried as plain strings and appear in toString like every
   * other field.
   */
  @SerializedName("ClientSecret")
  private String clientSecret = null;

  @SerializedName("UniqueDeviceId")
  private String uniqueDeviceId = null;

  @SerializedName("OsVersion")
  private String osVersion = null;

  /**
   * Unlike the PascalCase keys around it, this key starts in lowercase. JSON keys are matched as
   * exact strings, so its casing must stay as written.
   */
  @SerializedName("isNotificationsEnabled")
  private Boolean isNotificationsEnabled = null;

  @SerializedName("AppVersion")
  private String appVersion = null;

  /**
   * Stored as a String, so a numeric channel value is written to JSON as text, not as a number.
   */
  @SerializedName("ChannelId")
  private String channelId = null;

  @SerializedName("Culture")
  private String culture = null;

  /**
   * Same three-state Boolean as isNotificationsEnabled: null means not set, which differs from
   * false.
   */
  @SerializedName("IsActive")
  private Boolean isActive = null;

  /**
   * Not marked required in its getter annotation; the class passes along whatever string, empty or
   * null, it is given.
   */
  @SerializedName("RegisterKey")
  private String registerKey = null;

  @SerializedName("DeviceToken")
  private String deviceToken = null;

  /**
   * Fluent variant of setClientID: it sets the field and returns this, so several fields can be
   * set in one chained expression.
   */
  public HomeRegisterRequest clientID(String clientID) {
    this.clientID = clientID;
    return this;
  }

   /**
   * OAuth için clientID bilgisi
   * @return clientID
  **/
  @ApiModelProperty(example = "abc", required = true, value = "OAuth için clientID bilgisi")
  public String getClientID() {
    return clientID;
  }

  /**
   * Bean-style void setter for code that expects one; apart from the return type it behaves like
   * clientID(...).
   */
  public void setClientID(String clientID) {
    this.clientID = clientID;
  }

  public HomeRegisterRequest clientSecret(String clientSecret) {
    this.clientSecret = clientSecret;
    return this;
  }

   /**
   * OAuth için clientSecret bilgisi
   * @return clientSecret
  **/
  @ApiModelProperty(example = "null", required = true, value = "OAuth için clientSecret bilgisi")
  public String getClientSecret() {
    return clientSecret;
  }

  public void setClientSecret(String clientSecret) {
    this.clientSecret = clientSecret;
  }

  public HomeRegisterRequest uniqueDeviceId(String uniqueDeviceId) {
    this.uniqueDeviceId = uniqueDeviceId;
    return this;
  }

   /**
   * cihaza ait unique cihaz id bilgisi
   * @return uniqueDeviceId
  **/
  @ApiModelProperty(example = "null", required = true, value = "cihaza ait unique cihaz id bilgisi")
  public String getUniqueDeviceId() {
    return uniqueDeviceId;
  }

  public void setUniqueDeviceId(String uniqueDeviceId) {
    this.uniqueDeviceId = uniqueDeviceId;
  }

  public HomeRegisterRequest osVersion(String osVersion) {
    this.osVersion = osVersion;
    return this;
  }

   /**
   * cihazın işletim sisteminin sürüm bilgisi
   * @return osVersion
  **/
  @ApiModelProperty(example = "null", required = true, value = "cihazın işletim sisteminin sürüm bilgisi")
  public String getOsVersion() {
    return osVersion;
  }

  public void setOsVersion(String osVersion) {
    this.osVersion = osVersion;
  }

  /**
   * Takes the Boolean wrapper, so passing null here resets the flag to unset rather than to false.
   */
  public HomeRegisterRequest isNotificationsEnabled(Boolean isNotificationsEnabled) {
    this.isNotificationsEnabled = isNotificationsEnabled;
    return this;
  }

   /**
   * cihaz üzerinde notification&#39;lara izin verilip verilmediği bilgisi
   * @return isNotificationsEnabled
  **/
  @ApiModelProperty(example = "null", value = "cihaz üzerinde notification'lara izin verilip verilmediği bilgisi")
  public Boolean getIsNotificationsEnabled() {
    // Returns the wrapper as stored, which may be null; unboxing it straight into a boolean
    // condition throws NullPointerException.
    return isNotificationsEnabled;
  }

  public void setIsNotificationsEnabled(Boolean isNotificationsEnabled) {
    this.isNotificationsEnabled = isNotificationsEnabled;
  }

  public HomeRegisterRequest appVersion(String appVersion) {
    this.appVersion = appVersion;
    return this;
  }

   /**
   * cihaz üzerindeki uygulamanın sürüm bilgisi
   * @return appVersion
  **/
  @ApiModelProperty(example = "null", required = true, value = "cihaz üzerindeki uygulamanın sürüm bilgisi")
  public String getAppVersion() {
    return appVersion;
  }

  public void setAppVersion(String appVersion) {
    this.appVersion = appVersion;
  }

  public HomeRegisterRequest channelId(String channelId) {
    this.channelId = channelId;
    return this;
  }

   /**
   * kanal ID bilgisi. Bu uygulama için standart olarak 11 değeri gönderilecektir
   * @return channelId
  **/
  @ApiModelProperty(example = "null", value = "kanal ID bilgisi. Bu uygulama için standart olarak 11 değeri gönderilecektir")
  public String getChannelId() {
    return channelId;
  }

  public void setChannelId(String channelId) {
    this.channelId = channelId;
  }

  public HomeRegisterRequest culture(String culture) {
    this.culture = culture;
    return this;
  }

   /**
   * TR-tr formatında dil bilgisi gönderilecektir
   * @return culture
  **/
  @ApiModelProperty(example = "null", required = true, value = "TR-tr formatında dil bilgisi gönderilecektir")
  public String getCulture() {
    return culture;
  }

  public void setCulture(String culture) {
    this.culture = culture;
  }

  public HomeRegisterRequest isActive(Boolean isActive) {
    this.isActive = isActive;
    return this;
  }

   /**
   * uygulamanın aktiflik bilgisi gönderilecektir
   * @return isActive
  **/
  @ApiModelProperty(example = "null", value = "uygulamanın aktiflik bilgisi gönderilecektir")
  public Boolean getIsActive() {
    return isActive;
  }

  public void setIsActive(Boolean isActive) {
    this.isActive = isActive;
  }

  public HomeRegisterRequest registerKey(String registerKey) {
    this.registerKey = registerKey;
    return this;
  }

   /**
   * daha önceki auth süreçlerinden elde olan register key bilgisidir. Uygulama ilk defa çalıştırıyorlarsa boş olarak gönderilecektir.
   * @return registerKey
  **/
  @ApiModelProperty(example = "null", value = "daha önceki auth süreçlerinden elde olan register key bilgisidir. Uygulama ilk defa çalıştırıyorlarsa boş olarak gönderilecektir.")
  public String getRegisterKey() {
    return registerKey;
  }

  public void setRegisterKey(String registerKey) {
    this.registerKey = registerKey;
  }

  public HomeRegisterRequest deviceToken(String deviceToken) {
    this.deviceToken = deviceToken;
    return this;
  }

   /**
   * push notification&#39;larda kullanılacak cihaz token bilgisidir
   * @return deviceToken
  **/
  @ApiModelProperty(example = "null", value = "push notification'larda kullanılacak cihaz token bilgisidir")
  public String getDeviceToken() {
    return deviceToken;
  }

  public void setDeviceToken(String deviceToken) {
    this.deviceToken = deviceToken;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    // A reference to the same object returns true without comparing any fields.
    if (this == o) {
      return true;
    }
    // Rejects null and any object whose runtime class differs, including subclasses, before the
    // cast below.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    HomeRegisterRequest homeRegisterRequest = (HomeRegisterRequest) o;
    // Compares all eleven fields with the null-safe Objects.equals, and the && chain stops at the
    // first mismatch.
    return Objects.equals(this.clientID, homeRegisterRequest.clientID) &&
        Objects.equals(this.clientSecret, homeRegisterRequest.clientSecret) &&
        Objects.equals(this.uniqueDeviceId, homeRegisterRequest.uniqueDeviceId) &&
        Objects.equals(this.osVersion, homeRegisterRequest.osVersion) &&
        Objects.equals(this.isNotificationsEnabled, homeRegisterRequest.isNotificationsEnabled) &&
        Objects.equals(this.appVersion, homeRegisterRequest.appVersion) &&
        Objects.equals(this.channelId, homeRegisterRequest.channelId) &&
        Objects.equals(this.culture, homeRegisterRequest.culture) &&
        Objects.equals(this.isActive, homeRegisterRequest.isActive) &&
        Objects.equals(this.registerKey, homeRegisterRequest.registerKey) &&
        Objects.equals(this.deviceToken, homeRegisterRequest.deviceToken);
  }

  @Override
  public int hashCode() {
    // The field list mirrors equals. Keep the two in step when adding or removing a field, or
    // equal requests could land in different hash buckets.
    return Objects.hash(clientID, clientSecret, uniqueDeviceId, osVersion, isNotificationsEnabled, appVersion, channelId, culture, isActive, registerKey, deviceToken);
  }


  @Override
  public String toString() {
    // Prints every field on its own line at a four-space indent, in the same order as the
    // declarations.
    return "class HomeRegisterRequest {\n" +
        "    clientID: " + toIndentedString(clientID) + "\n" +
        "    clientSecret: " + toIndentedString(clientSecret) + "\n" +
        "    uniqueDeviceId: " + toIndentedString(uniqueDeviceId) + "\n" +
        "    osVersion: " + toIndentedString(osVersion) + "\n" +
        "    isNotificationsEnabled: " + toIndentedString(isNotificationsEnabled) + "\n" +
        "    appVersion: " + toIndentedString(appVersion) + "\n" +
        "    channelId: " + toIndentedString(channelId) + "\n" +
        "    culture: " + toIndentedString(culture) + "\n" +
        "    isActive: " + toIndentedString(isActive) + "\n" +
        "    registerKey: " + toIndentedString(registerKey) + "\n" +
        "    deviceToken: " + toIndentedString(deviceToken) + "\n" +
        "}";
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // Guards the o.toString() call below, so null values appear as the word null.
    if (o == null) {
      return "null";
    }
    // Shifts the continuation lines of a multi-line value four spaces to the right; a single-line
    // value such as true is returned unchanged.
    return o.toString().replace("\n", "\n    ");
  }
}
