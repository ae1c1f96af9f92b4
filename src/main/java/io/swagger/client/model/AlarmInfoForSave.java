/*
 * Carries the fields of a bus alarm to be saved, the same fields and JSON keys as AlarmInfo minus
 * the ID, as a mutable bean that Gson maps through the SerializedName annotations. Each of the
 * eleven fields has a getter, a setter and a same-named chaining method that sets it and returns
 * this. All fields start null except alarmDays, which starts as an empty list. equals, hashCode
 * and toString cover all eleven fields, and this class has no conversion to or from AlarmInfo.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * AlarmInfoForSave
 */

public class AlarmInfoForSave {
  /**
   * Its JSON key matches the one in AlarmInfo, so both serialize this field the same way; required
   * = true on its getter is only annotation metadata and does not stop a null from being set.
   */
  @SerializedName("IsActive")
  private Boolean isActive = null;

  @SerializedName("LineNo")
  private String lineNo = null;

  @SerializedName("StopNo")
  private String stopNo = null;

  /**
   * A fresh list per object; without this initializer the first addAlarmDaysItem on a new instance
   * would throw NullPointerException.
   */
  @SerializedName("AlarmDays")
  private List<Integer> alarmDays = new ArrayList<Integer>();

  @SerializedName("AlarmTimeStart")
  private String alarmTimeStart = null;

  @SerializedName("AlarmTimeEnd")
  private String alarmTimeEnd = null;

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

  public AlarmInfoForSave isActive(Boolean isActive) {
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

  public AlarmInfoForSave lineNo(String lineNo) {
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

  public AlarmInfoForSave stopNo(String stopNo) {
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
   * Keeps the passed list itself, so the caller and this object share it; a null argument makes a
   * later addAlarmDaysItem throw NullPointerException, since it calls add on the field.
   */
  public AlarmInfoForSave alarmDays(List<Integer> alarmDays) {
    this.alarmDays = alarmDays;
    return this;
  }

  /**
   * Appends without checking range or duplicates: from the initial empty list,
   * addAlarmDaysItem(0).addAlarmDaysItem(0) gives [0, 0].
   */
  public AlarmInfoForSave addAlarmDaysItem(Integer alarmDaysItem) {
    this.alarmDays.add(alarmDaysItem);
    return this;
  }

   /**
   * alarm'ın hangi günlerde çalışacağı bilgisidir (0- Pazar, 1- Pazartesi, ... , 6- Cumartesi)
   * @return alarmDays
  **/
  @ApiModelProperty(example = "null", required = true, value = "alarm'ın hangi günlerde çalışacağı bilgisidir (0- Pazar, 1- Pazartesi, ... , 6- Cumartesi)")
  public List<Integer> getAlarmDays() {
    // Returns the stored list, not a copy; edits through it change this object's equals and
    // hashCode results.
    return alarmDays;
  }

  public void setAlarmDays(List<Integer> alarmDays) {
    this.alarmDays = alarmDays;
  }

  /**
   * Stored as free text; nothing here parses it, checks the HH:MM form or compares it with
   * alarmTimeEnd.
   */
  public AlarmInfoForSave alarmTimeStart(String alarmTimeStart) {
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

  public AlarmInfoForSave alarmTimeEnd(String alarmTimeEnd) {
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

  /**
   * Accepts any Integer, including null, zero and negatives; no bound is enforced in this class.
   */
  public AlarmInfoForSave alarmMinute(Integer alarmMinute) {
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

  /**
   * lineName, stopName, lineId and stopId are optional in the annotations, unlike the seven fields
   * above, yet null is handled the same way for all of them here.
   */
  public AlarmInfoForSave lineName(String lineName) {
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

  public AlarmInfoForSave stopName(String stopName) {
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

  public AlarmInfoForSave lineId(Integer lineId) {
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

  public AlarmInfoForSave stopId(Integer stopId) {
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
    // The getClass comparison means even an AlarmInfo with identical shared fields never equals an
    // AlarmInfoForSave, and neither does any subclass instance.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    AlarmInfoForSave alarmInfoForSave = (AlarmInfoForSave) o;
    // Every field goes through Objects.equals, so null matches null; alarmDays uses ordered list
    // equality, so [2, 4] differs from [4, 2].
    return Objects.equals(this.isActive, alarmInfoForSave.isActive) &&
        Objects.equals(this.lineNo, alarmInfoForSave.lineNo) &&
        Objects.equals(this.stopNo, alarmInfoForSave.stopNo) &&
        Objects.equals(this.alarmDays, alarmInfoForSave.alarmDays) &&
        Objects.equals(this.alarmTimeStart, alarmInfoForSave.alarmTimeStart) &&
        Objects.equals(this.alarmTimeEnd, alarmInfoForSave.alarmTimeEnd) &&
        Objects.equals(this.alarmMinute, alarmInfoForSave.alarmMinute) &&
        Objects.equals(this.lineName, alarmInfoForSave.lineName) &&
        Objects.equals(this.stopName, alarmInfoForSave.stopName) &&
        Objects.equals(this.lineId, alarmInfoForSave.lineId) &&
        Objects.equals(this.stopId, alarmInfoForSave.stopId);
  }

  @Override
  public int hashCode() {
    // Built from the same eleven fields equals compares, keeping equal objects at equal hashes;
    // mutating a field, including the shared alarmDays list, after storing the object in a
    // hash-based collection strands it under its old hash.
    return Objects.hash(isActive, lineNo, stopNo, alarmDays, alarmTimeStart, alarmTimeEnd, alarmMinute, lineName, stopName, lineId, stopId);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class AlarmInfoForSave {\n");
    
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
    // Null prints as null; any newline inside a value is followed by four spaces so multi-line
    // values stay indented, for example "a\nb" becomes "a\n    b".
    return o.toString().replace("\n", "\n    ");
  }
}
