/*
 * Outgoing feedback payload built through setters and turned into JSON by Gson, each field under
 * the key named in its annotation. Fields never set stay null, and unless the Gson instance is set
 * to serialize nulls, they are left out of the JSON. Only topic, problem, name, surname, email and
 * phone have getters, so the other fields are write-only from Java.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

/**
 * A suggestion or complaint.
 */
public class FeedbackRequest {
  @SerializedName("LineNo")
  private String lineNo = null;

  @SerializedName("StopNo")
  private String stopNo = null;

  @SerializedName("Topic")
  private String topic = null;

  @SerializedName("Problem")
  private String problem = null;

  @SerializedName("Location")
  private String location = null;

  /**
   * OtherTopic is a key separate from Topic; the class sets no link between the two, and either
   * may be sent without the other.
   */
  @SerializedName("OtherTopic")
  private String otherTopic = null;

  @SerializedName("VehicleNo")
  private String vehicleNo = null;

  /**
   * Photo1 and Photo2 are plain strings; the class neither encodes nor checks their content, so
   * whatever the caller sets is sent as is.
   */
  @SerializedName("Photo1")
  private String photo1 = null;

  @SerializedName("Photo2")
  private String photo2 = null;

  @SerializedName("Name")
  private String name = null;

  @SerializedName("Surname")
  private String surname = null;

  @SerializedName("Email")
  private String email = null;

  @SerializedName("Phone")
  private String phone = null;

  /**
   * Lat and Lng are strings, not numbers, so coordinates go out in whatever text form the caller
   * formats them, and nothing here checks their range.
   */
  @SerializedName("Lat")
  private String lat = null;

  @SerializedName("Lng")
  private String lng = null;

  public void setLineNo(String lineNo) {
    this.lineNo = lineNo;
  }

  public void setStopNo(String stopNo) {
    this.stopNo = stopNo;
  }

  @ApiModelProperty(value = "")
  public String getTopic() {
    return topic;
  }

  public void setTopic(String topic) {
    this.topic = topic;
  }

  @ApiModelProperty(value = "")
  public String getProblem() {
    return problem;
  }

  public void setProblem(String problem) {
    this.problem = problem;
  }

  public void setLocation(String location) {
    this.location = location;
  }

  public void setOtherTopic(String otherTopic) {
    this.otherTopic = otherTopic;
  }

  public void setVehicleNo(String vehicleNo) {
    this.vehicleNo = vehicleNo;
  }

  public void setPhoto1(String photo1) {
    this.photo1 = photo1;
  }

  public void setPhoto2(String photo2) {
    this.photo2 = photo2;
  }

  @ApiModelProperty(value = "")
  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  @ApiModelProperty(value = "")
  public String getSurname() {
    return surname;
  }

  public void setSurname(String surname) {
    this.surname = surname;
  }

  @ApiModelProperty(value = "")
  public String getEmail() {
    return email;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  @ApiModelProperty(value = "")
  public String getPhone() {
    return phone;
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }

  public void setLat(String lat) {
    this.lat = lat;
  }

  public void setLng(String lng) {
    this.lng = lng;
  }
}
