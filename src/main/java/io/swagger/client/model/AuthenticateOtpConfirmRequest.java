/*
 * Models the body that confirms a one-time password, pairing the user's tckn and mobile number
 * with the SMS password and the otpId returned by an earlier OTP step. Gson maps each field to its
 * capitalised JSON key; fields start null and stay null when their key is absent. All four fields
 * are marked required in the API annotations, but nothing in the class checks that they are set,
 * so the caller must fill them before sending. Equality, hashing and the text form cover all four
 * fields.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

public class AuthenticateOtpConfirmRequest {
    @SerializedName("Tckn")
    private String tckn = null;
    @SerializedName("MobileNumber")
    private String mobileNumber = null;
    @SerializedName("Password")
    private String password = null;
    @SerializedName("OtpId")
    private String otpId = null;

    public AuthenticateOtpConfirmRequest tckn(String tckn) {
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

    public AuthenticateOtpConfirmRequest mobileNumber(String mobileNumber) {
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

    public AuthenticateOtpConfirmRequest password(String password) {
        this.password = password;
        return this;
    }

    @ApiModelProperty(example = "null", required = true, value = "OTP ile kullanıcıya SMS yoluyla gönderilmiş olan şifre")
    public String getPassword() {
        return this.password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public AuthenticateOtpConfirmRequest otpId(String otpId) {
        this.otpId = otpId;
        return this;
    }

    @ApiModelProperty(example = "null", required = true, value = "kullanıcının otp işleminden dönen otpID bilgisidir")
    public String getOtpId() {
        return this.otpId;
    }

    public void setOtpId(String otpId) {
        this.otpId = otpId;
    }

    /**
     * Two confirmations are equal only when all four fields match under Objects.equals, where null
     * matches null. The getClass check makes subclass instances unequal.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AuthenticateOtpConfirmRequest authenticateOtpConfirmRequest = (AuthenticateOtpConfirmRequest) o;
        return Objects.equals(this.tckn, authenticateOtpConfirmRequest.tckn) && Objects.equals(this.mobileNumber, authenticateOtpConfirmRequest.mobileNumber) && Objects.equals(this.password, authenticateOtpConfirmRequest.password) && Objects.equals(this.otpId, authenticateOtpConfirmRequest.otpId);
    }

    /**
     * Objects.hash combines the same four fields that equals reads, which keeps the hash codes of
     * equal objects equal.
     */
    public int hashCode() {
        return Objects.hash(new Object[]{this.tckn, this.mobileNumber, this.password, this.otpId});
    }

    public String toString() {
        return "class AuthenticateOtpConfirmRequest {\n    tckn: " + toIndentedString(this.tckn) + "\n" + "    mobileNumber: " + toIndentedString(this.mobileNumber) + "\n" + "    password: " + toIndentedString(this.password) + "\n" + "    otpId: " + toIndentedString(this.otpId) + "\n" + "}";
    }

    /**
     * A null value becomes the text null, and any newline inside a value gains four spaces after
     * it, so continuation lines line up under the field label.
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
