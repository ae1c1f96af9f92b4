/*
 * Carries the login credentials and token data of an authentication request as a Gson-serialized
 * body, with each field bound to a capitalised JSON key. Every field is nullable and starts null,
 * so a key missing from incoming JSON stays null and a caller sets only the fields a given grant
 * needs. Each field has a chaining setter that returns this, a plain getter and a void setter.
 * equals and hashCode compare all eight fields, and toString prints each one on its own indented
 * line.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class AuthenticateLoginRequest {
    @SerializedName("Password")
    private String password = null;
    @SerializedName("RegisterKey")
    private String registerKey = null;
    @SerializedName("GrantType")
    private String grantType = null;
    @SerializedName("ClientSecret")
    private String clientSecret = null;
    @SerializedName("ClientID")
    private String clientID = null;
    @SerializedName("RefreshToken")
    private String refreshToken = null;
    @SerializedName("Tckn")
    private String tckn = null;
    /**
     * Kept as a boxed Integer so that null, meaning never set, stays distinct from 0.
     */
    @SerializedName("IsRegisterNeed")
    private Integer isRegisterNeed = null;

    /**
     * Returns this so that calls can be chained, as in new
     * AuthenticateLoginRequest().password(p).grantType(g); the other fluent setters below follow
     * the same pattern.
     */
    public AuthenticateLoginRequest password(String password) {
        this.password = password;
        return this;
    }

    /**
     * The annotation only feeds API documentation; nothing in this class checks whether any field
     * is set.
     */
    @ApiModelProperty(example = "null", value = "")
    public String getPassword() {
        return this.password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public AuthenticateLoginRequest registerKey(String registerKey) {
        this.registerKey = registerKey;
        return this;
    }

    @ApiModelProperty(example = "null", value = "")
    public String getRegisterKey() {
        return this.registerKey;
    }

    public void setRegisterKey(String registerKey) {
        this.registerKey = registerKey;
    }

    public AuthenticateLoginRequest grantType(String grantType) {
        this.grantType = grantType;
        return this;
    }

    @ApiModelProperty(example = "null", value = "")
    public String getGrantType() {
        return this.grantType;
    }

    public void setGrantType(String grantType) {
        this.grantType = grantType;
    }

    public AuthenticateLoginRequest clientSecret(String clientSecret) {
        this.clientSecret = clientSecret;
        return this;
    }

    @ApiModelProperty(example = "null", value = "")
    public String getClientSecret() {
        return this.clientSecret;
    }

    public void setClientSecret(String clientSecret) {
        this.clientSecret = clientSecret;
    }

    public AuthenticateLoginRequest clientID(String clientID) {
        this.clientID = clientID;
        return this;
    }

    @ApiModelProperty(example = "null", value = "")
    public String getClientID() {
        return this.clientID;
    }

    public void setClientID(String clientID) {
        this.clientID = clientID;
    }

    public AuthenticateLoginRequest refreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
        return this;
    }

    @ApiModelProperty(example = "null", value = "")
    public String getRefreshToken() {
        return this.refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public AuthenticateLoginRequest tckn(String tckn) {
        this.tckn = tckn;
        return this;
    }

    @ApiModelProperty(example = "null", value = "")
    public String getTckn() {
        return this.tckn;
    }

    public void setTckn(String tckn) {
        this.tckn = tckn;
    }

    public AuthenticateLoginRequest isRegisterNeed(Integer isRegisterNeed) {
        this.isRegisterNeed = isRegisterNeed;
        return this;
    }

    @ApiModelProperty(example = "null", value = "")
    public Integer getIsRegisterNeed() {
        return this.isRegisterNeed;
    }

    public void setIsRegisterNeed(Integer isRegisterNeed) {
        this.isRegisterNeed = isRegisterNeed;
    }

    /**
     * Uses getClass rather than instanceof, so an instance of a subclass never equals an instance
     * of this class. Objects.equals treats two nulls as equal, so two requests with no fields set
     * compare equal.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AuthenticateLoginRequest authenticateLoginRequest = (AuthenticateLoginRequest) o;
        return Objects.equals(this.password, authenticateLoginRequest.password) && Objects.equals(this.registerKey, authenticateLoginRequest.registerKey) && Objects.equals(this.grantType, authenticateLoginRequest.grantType) && Objects.equals(this.clientSecret, authenticateLoginRequest.clientSecret) && Objects.equals(this.clientID, authenticateLoginRequest.clientID) && Objects.equals(this.refreshToken, authenticateLoginRequest.refreshToken) && Objects.equals(this.tckn, authenticateLoginRequest.tckn) && Objects.equals(this.isRegisterNeed, authenticateLoginRequest.isRegisterNeed);
    }

    /**
     * Hashes the same eight fields, in the same order, that equals compares, so equal objects
     * always produce equal hash codes; a field added to one method must be added to the other.
     */
    public int hashCode() {
        return Objects.hash(new Object[]{this.password, this.registerKey, this.grantType, this.clientSecret, this.clientID, this.refreshToken, this.tckn, this.isRegisterNeed});
    }

    /**
     * Includes every field's value, with unset fields printed as the word null.
     */
    public String toString() {
        return "class AuthenticateLoginRequest {\n    password: " + toIndentedString(this.password) + "\n" + "    registerKey: " + toIndentedString(this.registerKey) + "\n" + "    grantType: " + toIndentedString(this.grantType) + "\n" + "    clientSecret: " + toIndentedString(this.clientSecret) + "\n" + "    clientID: " + toIndentedString(this.clientID) + "\n" + "    refreshToken: " + toIndentedString(this.refreshToken) + "\n" + "    tckn: " + toIndentedString(this.tckn) + "\n" + "    isRegisterNeed: " + toIndentedString(this.isRegisterNeed) + "\n" + "}";
    }

    /**
     * Replaces each newline in a value with a newline plus four spaces so that a multi-line value
     * stays indented under its label: "a\nb" becomes "a\n    b". A null value yields the text null
     * instead of throwing.
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
