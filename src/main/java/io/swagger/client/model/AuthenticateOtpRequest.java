/*
 * Models the request that starts a one-time-password step for a user identified by tckn and mobile
 * number, with an optional isLogin flag. Gson maps the fields to the JSON keys Tckn, MobileNumber
 * and IsLogin, and all three start null. Only tckn and mobileNumber are annotated as required, and
 * that annotation is documentation only.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class AuthenticateOtpRequest {
    @SerializedName("Tckn")
    private String tckn = null;
    @SerializedName("MobileNumber")
    private String mobileNumber = null;
    /**
     * A boxed Boolean, so the flag has three states: true, false, or null when it was never set.
     */
    @SerializedName("IsLogin")
    private Boolean isLogin = null;

    public AuthenticateOtpRequest tckn(String tckn) {
        this.tckn = tckn;
        return this;
    }

    @ApiModelProperty(example = "null", required = true, value = "Kullanıcının tckn bilgisi")
    public String getTckn() {
        return this.tckn;
    }

    public void setTckn(String tckn) {
        this.tckn = tckn;
    }

    public AuthenticateOtpRequest mobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
        return this;
    }

    @ApiModelProperty(example = "null", required = true, value = "Kullanıcının cep telefon bilgisi")
    public String getMobileNumber() {
        return this.mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public AuthenticateOtpRequest isLogin(Boolean isLogin) {
        this.isLogin = isLogin;
        return this;
    }

    @ApiModelProperty(example = "null", value = "")
    public Boolean getIsLogin() {
        return this.isLogin;
    }

    public void setIsLogin(Boolean isLogin) {
        this.isLogin = isLogin;
    }

    /**
     * Compares all three fields with Objects.equals, so an unset isLogin on both sides counts as a
     * match. Because of the getClass check, a subclass instance never compares equal.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AuthenticateOtpRequest authenticateOtpRequest = (AuthenticateOtpRequest) o;
        return Objects.equals(this.tckn, authenticateOtpRequest.tckn) && Objects.equals(this.mobileNumber, authenticateOtpRequest.mobileNumber) && Objects.equals(this.isLogin, authenticateOtpRequest.isLogin);
    }

    public int hashCode() {
        return Objects.hash(new Object[]{this.tckn, this.mobileNumber, this.isLogin});
    }

    public String toString() {
        return "class AuthenticateOtpRequest {\n    tckn: " + toIndentedString(this.tckn) + "\n" + "    mobileNumber: " + toIndentedString(this.mobileNumber) + "\n" + "    isLogin: " + toIndentedString(this.isLogin) + "\n" + "}";
    }

    /**
     * Helper for toString that prints null as the word null and indents continuation lines by four
     * spaces.
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
