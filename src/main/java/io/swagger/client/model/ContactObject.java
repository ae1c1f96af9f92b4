/*
 * One contract in the ContractInfoList reply. Gson fills every field from the JSON keys, and
 * IsChecked is the only field the client can change, through its setter.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

/**
 * One contract the user is asked to approve.
 */
public class ContactObject {
  @SerializedName("Code")
  private String code = null;

  /**
   * A boxed Boolean like IsChecked, so a missing value reads as null, not false.
   */
  @SerializedName("Optional")
  private Boolean optional = null;

  @SerializedName("IsChecked")
  private Boolean isChecked = null;

  @SerializedName("UserApprovalText")
  private String userApprovalText = null;

  @SerializedName("Html")
  private String html = null;

  @SerializedName("Title")
  private String title = null;

  @ApiModelProperty(value = "")
  public String getCode() {
    return code;
  }

  @ApiModelProperty(value = "")
  public Boolean getOptional() {
    return optional;
  }

  @ApiModelProperty(value = "")
  public Boolean getIsChecked() {
    return isChecked;
  }

  /**
   * Changes the field that getIsChecked returns, so the approval state lives on this object.
   */
  public void setIsChecked(Boolean isChecked) {
    this.isChecked = isChecked;
  }

  @ApiModelProperty(value = "")
  public String getUserApprovalText() {
    return userApprovalText;
  }

  @ApiModelProperty(value = "")
  public String getHtml() {
    return html;
  }

  @ApiModelProperty(value = "")
  public String getTitle() {
    return title;
  }
}
