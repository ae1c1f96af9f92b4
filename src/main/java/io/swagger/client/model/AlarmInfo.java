/*
 * Models one saved bus alarm as a mutable bean that Gson maps to and from JSON using the keys in
 * the SerializedName annotations: its ID, active flag, line and stop numbers, names and IDs, the
 * weekdays it runs, start and end times as strings, and a minute count. Each field has a getter, a
 * setter, and a chaining method of the field's name that sets it and returns this. Every field but
 * alarmDays starts null; alarmDays starts as an empty list that addAlarmDaysItem appends to.
 * equals, hashCode and toString all walk the same twelve fields in the same order.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * key-value şeklinde tutulan nesnedir
 */
@ApiModel(description = "key-value şeklinde tutulan nesnedir")

public class AlarmInfo {
  /**
   * required = true on the getter's annotation is documentation metadata only; the setter and the
   * chaining method accept null, and nothing here rejects an object with this field unset.
   */
  @SerializedName("ID")
  private Integer ID = null;

  @SerializedName("IsActive")
  private Boolean isActive = null;

  @SerializedName("LineNo")
  private String lineNo = null;

  @SerializedName("StopNo")
  private String stopNo = null;

  /**
   * Starts as a fresh empty list so addAlarmDaysItem works on a new object without a prior call to
   * alarmDays or setAlarmDays. Values are kept as given; nothing here checks that each lies in the
   * 0 to 6 range the getter's description gives.
   */
  @SerializedName("AlarmDays")
  private List<Integer> alarmDays = new ArrayList<Integer>();

  /**
   * Kept as a plain string, not a time type, so no HH:MM format is checked here, and any
   * comparison with alarmTimeEnd needs parsing by the caller.
   */
  @SerializedName("AlarmTimeStart")
  private String alarmTimeStart = null;

  @SerializedName("AlarmTimeEnd")
  private String alarmTimeEnd = null;

  /**
   * A minute count held as an Integer; null until set, and no bound is checked, so zero or
   * negative values are stored as given.
   */
  @SerializedName("AlarmMinute")
  private Integer alarmMinute = null;

  @SerializedName("LineName")
  private String lineName = null;

  @SerializedName("StopName")
  private String stopName = null;

  @SerializedName("LineId")
  private Integer lineId = null;

  @SerializedName("StopId")
  private Integer stopId = null;

  public AlarmInfo ID(Integer ID) {
    this.ID = ID;
    return this;
  }

   /**
   * alarm'ın id bilgisi
   * @return ID
  **/
  @ApiModelProperty(example = "null", required = true, value = "alarm'ın id bilgisi")
  public Integer getID() {
    return ID;
  }

  public void setID(Integer ID) {
    this.ID = ID;
  }

  public AlarmInfo isActive(Boolean isActive) {
    this.isActive = isActive;
    return this;
  }

   /**
   * Alarm'ın aktif veya pasif olduğu bilgisi
   * @return isActive
  **/
  @ApiModelProperty(example = "null", required = true, value = "Alarm'ın aktif veya pasif olduğu bilgisi")
  public Boolean getIsActive() {
    return isActive;
  }

  public void setIsActive(Boolean isActive) {
    this.isActive = isActive;
  }

  public AlarmInfo lineNo(String lineNo) {
    this.lineNo = lineNo;
    return this;
  }

   /**
   * otobüs hattının numarası
   * @return lineNo
  **/
  @ApiModelProperty(example = "null", required = true, value = "otobüs hattının numarası")
  public String getLineNo() {
    return lineNo;
  }

  public void setLineNo(String lineNo) {
    this.lineNo = lineNo;
  }

  public AlarmInfo stopNo(String stopNo) {
    this.stopNo = stopNo;
    return this;
  }

   /**
   * otobüs durağının numarası
   * @return stopNo
  **/
  @ApiModelProperty(example = "null", required = true, value = "otobüs durağının numarası")
  public String getStopNo() {
    return stopNo;
  }

  public void setStopNo(String stopNo) {
    this.stopNo = stopNo;
  }

  /**
   * Stores the caller's list reference itself, not a copy, so later changes to that list show up
   * here and the reverse; passing null makes a following addAlarmDaysItem throw
   * NullPointerException.
   */
  public AlarmInfo alarmDays(List<Integer> alarmDays) {
    this.alarmDays = alarmDays;
    return this;
  }

  /**
   * Appends to whatever list alarmDays currently holds: with the default list,
   * addAlarmDaysItem(1).addAlarmDaysItem(5) leaves [1, 5], and duplicates are kept, so adding 1
   * twice gives [1, 1]. If the list came in through alarmDays or setAlarmDays, the add goes into
   * that caller-owned list, and an unmodifiable list throws.
   */
  public AlarmInfo addAlarmDaysItem(Integer alarmDaysItem) {
    this.alarmDays.add(alarmDaysItem);
    return this;
  }

   /**
   * alarm'ın hangi günlerde çalışacağı bilgisidir (0- Pazar, 1- Pazartesi, ... , 6- Cumartesi)
   * @return alarmDays
  **/
  @ApiModelProperty(example = "null", required = true, value = "alarm'ın hangi günlerde çalışacağı bilgisidir (0- Pazar, 1- Pazartesi, ... , 6- Cumartesi)")
  public List<Integer> getAlarmDays() {
    // Returns the stored list itself, so a caller that adds to it changes this object's state and
    // its equals and hashCode results.
    return alarmDays;
  }

  public void setAlarmDays(List<Integer> alarmDays) {
    this.alarmDays = alarmDays;
  }

  public AlarmInfo alarmTimeStart(String alarmTimeStart) {
    this.alarmTimeStart = alarmTimeStart;
    return this;
  }

   /**
   * Alarm'ın belirtilen günlerde hangi saatten itibaren geçerli olduğu (HH:MM)
   * @return alarmTimeStart
  **/
  @ApiModelProperty(example = "null", required = true, value = "Alarm'ın belirtilen günlerde hangi saatten itibaren geçerli olduğu (HH:MM)")
  public String getAlarmTimeStart() {
    return alarmTimeStart;
  }

  public void setAlarmTimeStart(String alarmTimeStart) {
    this.alarmTimeStart = alarmTimeStart;
  }

  public AlarmInfo alarmTimeEnd(String alarmTimeEnd) {
    this.alarmTimeEnd = alarmTimeEnd;
    return this;
  }

   /**
   * Alarm'ın belirtilen günlerde hangi saate kadar geçerli olduğu (HH:MM)
   * @return alarmTimeEnd
  **/
  @ApiModelProperty(example = "null", required = true, value = "Alarm'ın belirtilen günlerde hangi saate kadar geçerli olduğu (HH:MM)")
  public String getAlarmTimeEnd() {
    return alarmTimeEnd;
  }

  public void setAlarmTimeEnd(String alarmTimeEnd) {
    this.alarmTimeEnd = alarmTimeEnd;
  }

  public AlarmInfo alarmMinute(Integer alarmMinute) {
    this.alarmMinute = alarmMinute;
    return this;
  }

   /**
   * alarm'ın kaç dk kala devreye gireceği
   * @return alarmMinute
  **/
  @ApiModelProperty(example = "null", required = true, value = "alarm'ın kaç dk kala devreye gireceği")
  public Integer getAlarmMinute() {
    return alarmMinute;
  }

  public void setAlarmMinute(Integer alarmMinute) {
    this.alarmMinute = alarmMinute;
  }

  public AlarmInfo lineName(String lineName) {
    this.lineName = lineName;
    return this;
  }

   /**
   * Get lineName
   * @return lineName
  **/
  @ApiModelProperty(example = "null", value = "")
  public String getLineName() {
    return lineName;
  }

  public void setLineName(String lineName) {
    this.lineName = lineName;
  }

  public AlarmInfo stopName(String stopName) {
    this.stopName = stopName;
    return this;
  }

   /**
   * Get stopName
   * @return stopName
  **/
  @ApiModelProperty(example = "null", value = "")
  public String getStopName() {
    return stopName;
  }

  public void setStopName(String stopName) {
    this.stopName = stopName;
  }

  public AlarmInfo lineId(Integer lineId) {
    this.lineId = lineId;
    return this;
  }

   /**
   * Get lineId
   * @return lineId
  **/
  @ApiModelProperty(example = "null", value = "")
  public Integer getLineId() {
    return lineId;
  }

  public void setLineId(Integer lineId) {
    this.lineId = lineId;
  }

  public AlarmInfo stopId(Integer stopId) {
    this.stopId = stopId;
    return this;
  }

   /**
   * Get stopId
   * @return stopId
  **/
  @ApiModelProperty(example = "null", value = "")
  public Integer getStopId() {
    return stopId;
  }

  public void setStopId(Integer stopId) {
    this.stopId = stopId;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass rather than using instanceof means an instance of any subclass never
    // equals an AlarmInfo.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    AlarmInfo alarmInfo = (AlarmInfo) o;
    // Compares field by field with Objects.equals, so two nulls match; alarmDays uses ordered list
    // equality, so days [1, 3] and [3, 1] make two alarms unequal even when every other field
    // matches.
    return Objects.equals(this.ID, alarmInfo.ID) &&
        Objects.equals(this.isActive, alarmInfo.isActive) &&
        Objects.equals(this.lineNo, alarmInfo.lineNo) &&
        Objects.equals(this.stopNo, alarmInfo.stopNo) &&
        Objects.equals(this.alarmDays, alarmInfo.alarmDays) &&
        Objects.equals(this.alarmTimeStart, alarmInfo.alarmTimeStart) &&
        Objects.equals(this.alarmTimeEnd, alarmInfo.alarmTimeEnd) &&
        Objects.equals(this.alarmMinute, alarmInfo.alarmMinute) &&
        Objects.equals(this.lineName, alarmInfo.lineName) &&
        Objects.equals(this.stopName, alarmInfo.stopName) &&
        Objects.equals(this.lineId, alarmInfo.lineId) &&
        Objects.equals(this.stopId, alarmInfo.stopId);
  }

  @Override
  public int hashCode() {
    // Hashes the same twelve fields equals compares, so equal objects hash alike; because
    // alarmDays is a live, mutable list, changing it after the object is put in a HashSet or used
    // as a HashMap key leaves it under the old hash.
    return Objects.hash(ID, isActive, lineNo, stopNo, alarmDays, alarmTimeStart, alarmTimeEnd, alarmMinute, lineName, stopName, lineId, stopId);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class AlarmInfo {\n");
    
    sb.append("    ID: ").append(toIndentedString(ID)).append("\n");
    sb.append("    isActive: ").append(toIndentedString(isActive)).append("\n");
    sb.append("    lineNo: ").append(toIndentedString(lineNo)).append("\n");
    sb.append("    stopNo: ").append(toIndentedString(stopNo)).append("\n");
    sb.append("    alarmDays: ").append(toIndentedString(alarmDays)).append("\n");
    sb.append("    alarmTimeStart: ").append(toIndentedString(alarmTimeStart)).append("\n");
    sb.append("    alarmTimeEnd: ").append(toIndentedString(alarmTimeEnd)).append("\n");
    sb.append("    alarmMinute: ").append(toIndentedString(alarmMinute)).append("\n");
    sb.append("    lineName: ").append(toIndentedString(lineName)).append("\n");
    sb.append("    stopName: ").append(toIndentedString(stopName)).append("\n");
    sb.append("    lineId: ").append(toIndentedString(lineId)).append("\n");
    sb.append("    stopId: ").append(toIndentedString(stopId)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    // A null field prints as the word null; otherwise each newline gets four spaces after it, so a
    // nested value printing as "x\ny" lines up as "x\n    y" under its label.
    return o.toString().replace("\n", "\n    ");
  }
}
