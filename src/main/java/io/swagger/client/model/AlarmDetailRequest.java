/*
 * Holds the three Integer identifiers of an alarm detail lookup, an alarm ID, a line ID and a stop
 * ID, as a mutable bean whose JSON keys come from the SerializedName annotations rather than from
 * the Java field names. Every field starts null and can be set by a setter or by a same-named
 * method that returns this, so calls chain. Equality, hashing and the text form all cover the same
 * three fields.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * AlarmDetailRequest
 */

public class AlarmDetailRequest {
  /**
   * Gson reads and writes this under the key "ID"; renaming the Java field leaves the JSON
   * unchanged, but editing the annotation changes it.
   */
  @SerializedName("ID")
  private Integer ID = null;

  @SerializedName("LineId")
  private Integer lineId = null;

  @SerializedName("StopId")
  private Integer stopId = null;

  public AlarmDetailRequest ID(Integer ID) {
    this.ID = ID;
    return this;
  }

   /**
   * Get ID
   * @return ID
  **/
  @ApiModelProperty(example = "null", value = "")
  public Integer getID() {
    return ID;
  }

  public void setID(Integer ID) {
    this.ID = ID;
  }

  public AlarmDetailRequest lineId(Integer lineId) {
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

  public AlarmDetailRequest stopId(Integer stopId) {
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
    // Comparing getClass rather than using instanceof means a subclass instance never equals a
    // plain AlarmDetailRequest; Objects.equals then treats two null fields as a match.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    AlarmDetailRequest alarmDetailRequest = (AlarmDetailRequest) o;
    return Objects.equals(this.ID, alarmDetailRequest.ID) &&
        Objects.equals(this.lineId, alarmDetailRequest.lineId) &&
        Objects.equals(this.stopId, alarmDetailRequest.stopId);
  }

  @Override
  public int hashCode() {
    return Objects.hash(ID, lineId, stopId);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class AlarmDetailRequest {\n");
    
    sb.append("    ID: ").append(toIndentedString(ID)).append("\n");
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
    // A null field prints as the word null rather than failing, so toString works on a freshly
    // built, empty request.
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }
}
