/*
 * Describes a bank card as a Gson-mapped data object with ten string fields: identity (cardID,
 * cardNo), holder name, expiry, balance, product, system, cvv and two status codes. Each field is
 * bound to a capitalised JSON key and starts null, so an absent key leaves its field null. Values
 * are kept exactly as text: nothing here parses the expiry or balance or checks the card number,
 * so any conversion belongs to the caller. equals, hashCode and toString all walk the same ten
 * fields in declaration order.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

@ApiModel(description = "nkolay gibi banka kart'ının ifade edildiği veri tipidir")
public class BankCardInfo {
    /**
     * According to its annotation, this is the card's id in the service's own system, separate
     * from the card number below.
     */
    @SerializedName("CardID")
    private String cardID = null;
    @SerializedName("CardNo")
    private String cardNo = null;
    @SerializedName("CardHolderName")
    private String cardHolderName = null;
    @SerializedName("ExpirationDate")
    private String expirationDate = null;
    /**
     * The balance arrives as a string, so the caller must parse it before doing any arithmetic; no
     * number format is fixed here.
     */
    @SerializedName("Balance")
    private String balance = null;
    @SerializedName("ProductID")
    private String productID = null;
    @SerializedName("System")
    private String system = null;
    @SerializedName("Cvv")
    private String cvv = null;
    @SerializedName("StatCode")
    private String statCode = null;
    @SerializedName("SubStatCode")
    private String subStatCode = null;

    /**
     * Returns this for chaining, as in new BankCardInfo().cardID(id).cardNo(no).balance(b); the
     * other nine fluent setters behave the same way.
     */
    public BankCardInfo cardID(String cardID) {
        this.cardID = cardID;
        return this;
    }

    /**
     * The required flag only shapes API documentation. The first five fields carry it and the last
     * five do not, but none of them is enforced.
     */
    @ApiModelProperty(example = "null", required = true, value = "banka kart'ının bizim sistemdeki id bilgisi")
    public String getCardID() {
        return this.cardID;
    }

    public void setCardID(String cardID) {
        this.cardID = cardID;
    }

    public BankCardInfo cardNo(String cardNo) {
        this.cardNo = cardNo;
        return this;
    }

    @ApiModelProperty(example = "null", required = true, value = "banka kartının numarası")
    public String getCardNo() {
        return this.cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public BankCardInfo cardHolderName(String cardHolderName) {
        this.cardHolderName = cardHolderName;
        return this;
    }

    @ApiModelProperty(example = "null", required = true, value = "Kart sahininin ad ve soyad bilgisi")
    public String getCardHolderName() {
        return this.cardHolderName;
    }

    public void setCardHolderName(String cardHolderName) {
        this.cardHolderName = cardHolderName;
    }

    public BankCardInfo expirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
        return this;
    }

    @ApiModelProperty(example = "null", required = true, value = "Kartin son kullanma tarih bilgisi")
    public String getExpirationDate() {
        return this.expirationDate;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public BankCardInfo balance(String balance) {
        this.balance = balance;
        return this;
    }

    @ApiModelProperty(example = "null", required = true, value = "kartin mevcut bakiye bilgisi")
    public String getBalance() {
        return this.balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public BankCardInfo productID(String productID) {
        this.productID = productID;
        return this;
    }

    @ApiModelProperty(example = "null", value = "")
    public String getProductID() {
        return this.productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public BankCardInfo system(String system) {
        this.system = system;
        return this;
    }

    @ApiModelProperty(example = "null", value = "")
    public String getSystem() {
        return this.system;
    }

    public void setSystem(String system) {
        this.system = system;
    }

    public BankCardInfo cvv(String cvv) {
        this.cvv = cvv;
        return this;
    }

    @ApiModelProperty(example = "null", value = "")
    public String getCvv() {
        return this.cvv;
    }

    public void setCvv(String cvv) {
        this.cvv = cvv;
    }

    public BankCardInfo statCode(String statCode) {
        this.statCode = statCode;
        return this;
    }

    @ApiModelProperty(example = "null", value = "")
    public String getStatCode() {
        return this.statCode;
    }

    public void setStatCode(String statCode) {
        this.statCode = statCode;
    }

    public BankCardInfo subStatCode(String subStatCode) {
        this.subStatCode = subStatCode;
        return this;
    }

    @ApiModelProperty(example = "null", value = "")
    public String getSubStatCode() {
        return this.subStatCode;
    }

    public void setSubStatCode(String subStatCode) {
        this.subStatCode = subStatCode;
    }

    /**
     * Two cards are equal only when all ten fields match under Objects.equals, where null equals
     * null; the getClass check makes any subclass instance unequal.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        BankCardInfo bankCardInfo = (BankCardInfo) o;
        return Objects.equals(this.cardID, bankCardInfo.cardID) && Objects.equals(this.cardNo, bankCardInfo.cardNo) && Objects.equals(this.cardHolderName, bankCardInfo.cardHolderName) && Objects.equals(this.expirationDate, bankCardInfo.expirationDate) && Objects.equals(this.balance, bankCardInfo.balance) && Objects.equals(this.productID, bankCardInfo.productID) && Objects.equals(this.system, bankCardInfo.system) && Objects.equals(this.cvv, bankCardInfo.cvv) && Objects.equals(this.statCode, bankCardInfo.statCode) && Objects.equals(this.subStatCode, bankCardInfo.subStatCode);
    }

    /**
     * Hashes the same ten fields that equals reads, so equal cards always hash alike; a field
     * added to one method must also be added to the other.
     */
    public int hashCode() {
        return Objects.hash(new Object[]{this.cardID, this.cardNo, this.cardHolderName, this.expirationDate, this.balance, this.productID, this.system, this.cvv, this.statCode, this.subStatCode});
    }

    /**
     * Each field appears on its own line after four spaces, with null values shown as null. Every
     * value, cvv included, is printed as stored.
     */
    public String toString() {
        return "class BankCardInfo {\n    cardID: " + toIndentedString(this.cardID) + "\n" + "    cardNo: " + toIndentedString(this.cardNo) + "\n" + "    cardHolderName: " + toIndentedString(this.cardHolderName) + "\n" + "    expirationDate: " + toIndentedString(this.expirationDate) + "\n" + "    balance: " + toIndentedString(this.balance) + "\n" + "    productID: " + toIndentedString(this.productID) + "\n" + "    system: " + toIndentedString(this.system) + "\n" + "    cvv: " + toIndentedString(this.cvv) + "\n" + "    statCode: " + toIndentedString(this.statCode) + "\n" + "    subStatCode: " + toIndentedString(this.subStatCode) + "\n" + "}";
    }

    /**
     * Returns null as text and turns each newline in a value into a newline plus four spaces, so
     * "x\ny" becomes "x\n    y" and continuation lines align under the label.
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
