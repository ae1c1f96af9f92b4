/*
 * Describes one card transaction as Gson reads it from JSON: its number, card, date-time text,
 * device, type code, amount, balance and a description. The nested enum maps each type code to a
 * constant whose toString gives back that code. Fields can be filled through fluent methods that
 * return this or through setters. equals, hashCode and toString all cover the same eight fields.
 * Nothing here parses transactionDateTime, which is kept as the raw string.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Objects;

/**
 * TransportationcardTransactionInfo
 */


public class TransportationcardTransactionInfo {
  @SerializedName("TransactionNo")
  private Integer transactionNo = null;

  @SerializedName("CardNo")
  private String cardNo = null;

  /**
   * Held as plain text. Any parsing into a date is left to the caller, and this class does not fix
   * a format.
   */
  @SerializedName("TransactionDateTime")
  private String transactionDateTime = null;

  @SerializedName("DeviceNo")
  private String deviceNo = null;

  /**
   * Yapılan işlemin tipi
   */
  public enum TransactionTypeEnum {
    @SerializedName("TPUP")
    TPUP("TPUP"),
    @SerializedName("R")
    R("R"),
    @SerializedName("TO")
    TO("TO"),
    @SerializedName("I")
    I("I"),
    @SerializedName("VVD")
    VVD("VVD"),
    @SerializedName("V")
    V("V"),
    @SerializedName("C")
    C("C"),
    @SerializedName("A")
    A("A"),
    @SerializedName("AG")
    AG("AG"),
    @SerializedName("AL")
    AL("AL"),
    @SerializedName("U")
    U("U"),
    @SerializedName("CVD")
    CVD("CVD"),
    @SerializedName("HS")
    HS("HS"),
    @SerializedName("HTC")
    HTC("HTC"),
    @SerializedName("HTV")
    HTV("HTV"),
    @SerializedName("IP_YK")
    IP_YK("IP_YK"),
    @SerializedName("IP_YS")
    IP_YS("IP_YS"),
    @SerializedName("YK")
    YK("YK"),
    @SerializedName("ST")
    ST("ST"),
    @SerializedName("IADE")
    IADE("IADE");

    /**
     * The wire code, returned as-is by toString, so printing a constant gives the same text that
     * Gson writes.
     */
    private String value;

    TransactionTypeEnum(String value) {
      this.value = value;
    }

    @Override
    public String toString() {
      return String.valueOf(value);
    }
  }
  /**
   * Left null when the JSON has no TransactionType, or, under Gson's default enum handling, when
   * it carries a code missing from the enum.
   */
  @SerializedName("TransactionType")
  private TransactionTypeEnum transactionType = null;

  /**
   * BigDecimal keeps the amount's decimal digits as sent, unlike the Double fields used in the
   * request classes.
   */
  @SerializedName("TransactionAmount")
  private BigDecimal transactionAmount = null;

  @SerializedName("Balance")
  private BigDecimal balance = null;

  @SerializedName("TransactionTypeDescription")
  private String transactionTypeDescription = null;

  public TransportationcardTransactionInfo transactionNo(Integer transactionNo) {
    this.transactionNo = transactionNo;
    return this;
  }

   /**
   * Get transactionNo
   * @return transactionNo
  **/
  @ApiModelProperty(example = "null", required = true, value = "")
  public Integer getTransactionNo() {
    return transactionNo;
  }

  public void setTransactionNo(Integer transactionNo) {
    this.transactionNo = transactionNo;
  }

  public TransportationcardTransactionInfo cardNo(String cardNo) {
    this.cardNo = cardNo;
    return this;
  }

   /**
   * Get cardNo
   * @return cardNo
  **/
  @ApiModelProperty(example = "null", required = true, value = "")
  public String getCardNo() {
    return cardNo;
  }

  public void setCardNo(String cardNo) {
    this.cardNo = cardNo;
  }

  public TransportationcardTransactionInfo transactionDateTime(String transactionDateTime) {
    this.transactionDateTime = transactionDateTime;
    return this;
  }

   /**
   * Get transactionDateTime
   * @return transactionDateTime
  **/
  @ApiModelProperty(example = "null", required = true, value = "")
  public String getTransactionDateTime() {
    return transactionDateTime;
  }

  public void setTransactionDateTime(String transactionDateTime) {
    this.transactionDateTime = transactionDateTime;
  }

  public TransportationcardTransactionInfo deviceNo(String deviceNo) {
    this.deviceNo = deviceNo;
    return this;
  }

   /**
   * Get deviceNo
   * @return deviceNo
  **/
  @ApiModelProperty(example = "null", value = "")
  public String getDeviceNo() {
    return deviceNo;
  }

  public void setDeviceNo(String deviceNo) {
    this.deviceNo = deviceNo;
  }

  public TransportationcardTransactionInfo transactionType(TransactionTypeEnum transactionType) {
    this.transactionType = transactionType;
    return this;
  }

   /**
   * Yapılan işlemin tipi
   * @return transactionType
  **/
  @ApiModelProperty(example = "null", value = "Yapılan işlemin tipi")
  public TransactionTypeEnum getTransactionType() {
    return transactionType;
  }

  public void setTransactionType(TransactionTypeEnum transactionType) {
    this.transactionType = transactionType;
  }

  public TransportationcardTransactionInfo transactionAmount(BigDecimal transactionAmount) {
    this.transactionAmount = transactionAmount;
    return this;
  }

   /**
   * Get transactionAmount
   * @return transactionAmount
  **/
  @ApiModelProperty(example = "null", required = true, value = "")
  public BigDecimal getTransactionAmount() {
    return transactionAmount;
  }

  public void setTransactionAmount(BigDecimal transactionAmount) {
    this.transactionAmount = transactionAmount;
  }

  public TransportationcardTransactionInfo balance(BigDecimal balance) {
    this.balance = balance;
    return this;
  }

   /**
   * Get balance
   * @return balance
  **/
  @ApiModelProperty(example = "null", value = "")
  public BigDecimal getBalance() {
    return balance;
  }

  public void setBalance(BigDecimal balance) {
    this.balance = balance;
  }

  public TransportationcardTransactionInfo transactionTypeDescription(String transactionTypeDescription) {
    this.transactionTypeDescription = transactionTypeDescription;
    return this;
  }

   /**
   * Get transactionTypeDescription
   * @return transactionTypeDescription
  **/
  @ApiModelProperty(example = "null", value = "")
  public String getTransactionTypeDescription() {
    return transactionTypeDescription;
  }

  public void setTransactionTypeDescription(String transactionTypeDescription) {
    this.transactionTypeDescription = transactionTypeDescription;
  }


  /**
   * Compares all eight fields with Objects.equals. For the two BigDecimal fields this means scale
   * counts, so an amount of 1.0 is not equal to 1.00, even though compareTo would treat them as
   * the same.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    TransportationcardTransactionInfo transportationcardTransactionInfo = (TransportationcardTransactionInfo) o;
    return Objects.equals(this.transactionNo, transportationcardTransactionInfo.transactionNo) &&
        Objects.equals(this.cardNo, transportationcardTransactionInfo.cardNo) &&
        Objects.equals(this.transactionDateTime, transportationcardTransactionInfo.transactionDateTime) &&
        Objects.equals(this.deviceNo, transportationcardTransactionInfo.deviceNo) &&
        Objects.equals(this.transactionType, transportationcardTransactionInfo.transactionType) &&
        Objects.equals(this.transactionAmount, transportationcardTransactionInfo.transactionAmount) &&
        Objects.equals(this.balance, transportationcardTransactionInfo.balance) &&
        Objects.equals(this.transactionTypeDescription, transportationcardTransactionInfo.transactionTypeDescription);
  }

  @Override
  public int hashCode() {
    // Hashes the same eight fields that equals compares. BigDecimal hashing also depends on scale,
    // so it stays consistent with the scale-sensitive equality.
    return Objects.hash(transactionNo, cardNo, transactionDateTime, deviceNo, transactionType, transactionAmount, balance, transactionTypeDescription);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class TransportationcardTransactionInfo {\n");
    
    sb.append("    transactionNo: ").append(toIndentedString(transactionNo)).append("\n");
    sb.append("    cardNo: ").append(toIndentedString(cardNo)).append("\n");
    sb.append("    transactionDateTime: ").append(toIndentedString(transactionDateTime)).append("\n");
    sb.append("    deviceNo: ").append(toIndentedString(deviceNo)).append("\n");
    // The enum prints through its toString override, so the line shows the wire code; for these
    // constants the code and the constant name are the same text.
    sb.append("    transactionType: ").append(toIndentedString(transactionType)).append("\n");
    sb.append("    transactionAmount: ").append(toIndentedString(transactionAmount)).append("\n");
    sb.append("    balance: ").append(toIndentedString(balance)).append("\n");
    sb.append("    transactionTypeDescription: ").append(toIndentedString(transactionTypeDescription)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    // Replaces each line break with a break plus four spaces; for example, x, newline, y prints as
    // x, newline, four spaces, y, which keeps nested text under its field.
    return o.toString().replace("\n", "\n    ");
  }

}
