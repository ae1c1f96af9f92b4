/*
 * Holds an application number, current and next step numbers as BigDecimal, a response code and
 * message, an error flag, three further string fields and a nested ContactObject under the key
 * Response, as a mutable bean mapped by Gson through the SerializedName annotations. Every field
 * starts null and has a getter, a setter and a same-named chaining method returning this. equals,
 * hashCode and toString all cover the ten fields, relying on ContactObject's own equals, hashCode
 * and toString for response.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.Objects;

/**
 * ContactList Object
 */
@ApiModel(description = "ContactList Object")

public class ApproveContractInfo {
  @SerializedName("ApplicationNumber")
  private String applicationNumber = null;

  /**
   * BigDecimal keeps the step as an exact decimal, but its equals also compares scale, so a
   * currentStep of 1.0 against 1.00 makes two objects unequal.
   */
  @SerializedName("CurrentStep")
  private BigDecimal currentStep = null;

  @SerializedName("NextStep")
  private BigDecimal nextStep = null;

  /**
   * Kept as a String; nothing here parses or validates its contents.
   */
  @SerializedName("FormFields")
  private String formFields = null;

  /**
   * Code and message are plain strings; nothing here ties them to isError, so all three can be set
   * independently of one another.
   */
  @SerializedName("ResponseCode")
  private String responseCode = null;

  @SerializedName("ResponseMessage")
  private String responseMessage = null;

  /**
   * A Boolean, so it can be true, false or null; a caller testing it with if (getIsError()) gets a
   * NullPointerException from unboxing when it was never set.
   */
  @SerializedName("IsError")
  private Boolean isError = null;

  /**
   * Typed as a single String, not a list; it is stored, compared and printed as text.
   */
  @SerializedName("ApiApplicationList")
  private String apiApplicationList = null;

  @SerializedName("CrossSellProducts")
  private String crossSellProducts = null;

  /**
   * Nested object under the JSON key Response; the reference is stored as given, so later changes
   * made to that ContactObject show in this object.
   */
  @SerializedName("Response")
  private ContactObject response = null;

  public ApproveContractInfo applicationNumber(String applicationNumber) {
    this.applicationNumber = applicationNumber;
    return this;
  }

   /**
   * Get applicationNumber
   * @return applicationNumber
  **/
  @ApiModelProperty(example = "null", value = "")
  public String getApplicationNumber() {
    return applicationNumber;
  }

  public void setApplicationNumber(String applicationNumber) {
    this.applicationNumber = applicationNumber;
  }

  /**
   * Chaining methods return this, so several fields can be set in one expression, such as new
   * ApproveContractInfo().currentStep(BigDecimal.ONE).nextStep(new BigDecimal(2)).
   */
  public ApproveContractInfo currentStep(BigDecimal currentStep) {
    this.currentStep = currentStep;
    return this;
  }

   /**
   * Get currentStep
   * @return currentStep
  **/
  @ApiModelProperty(example = "null", value = "")
  public BigDecimal getCurrentStep() {
    return currentStep;
  }

  public void setCurrentStep(BigDecimal currentStep) {
    this.currentStep = currentStep;
  }

  public ApproveContractInfo nextStep(BigDecimal nextStep) {
    this.nextStep = nextStep;
    return this;
  }

   /**
   * Get nextStep
   * @return nextStep
  **/
  @ApiModelProperty(example = "null", value = "")
  public BigDecimal getNextStep() {
    return nextStep;
  }

  public void setNextStep(BigDecimal nextStep) {
    this.nextStep = nextStep;
  }

  public ApproveContractInfo formFields(String formFields) {
    this.formFields = formFields;
    return this;
  }

   /**
   * Get formFields
   * @return formFields
  **/
  @ApiModelProperty(example = "null", value = "")
  public String getFormFields() {
    return formFields;
  }

  public void setFormFields(String formFields) {
    this.formFields = formFields;
  }

  public ApproveContractInfo responseCode(String responseCode) {
    this.responseCode = responseCode;
    return this;
  }

   /**
   * Get responseCode
   * @return responseCode
  **/
  @ApiModelProperty(example = "null", value = "")
  public String getResponseCode() {
    return responseCode;
  }

  public void setResponseCode(String responseCode) {
    this.responseCode = responseCode;
  }

  public ApproveContractInfo responseMessage(String responseMessage) {
    this.responseMessage = responseMessage;
    return this;
  }

   /**
   * Get responseMessage
   * @return responseMessage
  **/
  @ApiModelProperty(example = "null", value = "")
  public String getResponseMessage() {
    return responseMessage;
  }

  public void setResponseMessage(String responseMessage) {
    this.responseMessage = responseMessage;
  }

  public ApproveContractInfo isError(Boolean isError) {
    this.isError = isError;
    return this;
  }

   /**
   * Get isError
   * @return isError
  **/
  @ApiModelProperty(example = "null", value = "")
  public Boolean getIsError() {
    return isError;
  }

  public void setIsError(Boolean isError) {
    this.isError = isError;
  }

  public ApproveContractInfo apiApplicationList(String apiApplicationList) {
    this.apiApplicationList = apiApplicationList;
    return this;
  }

   /**
   * Get apiApplicationList
   * @return apiApplicationList
  **/
  @ApiModelProperty(example = "null", value = "")
  public String getApiApplicationList() {
    return apiApplicationList;
  }

  public void setApiApplicationList(String apiApplicationList) {
    this.apiApplicationList = apiApplicationList;
  }

  public ApproveContractInfo crossSellProducts(String crossSellProducts) {
    this.crossSellProducts = crossSellProducts;
    return this;
  }

   /**
   * Get crossSellProducts
   * @return crossSellProducts
  **/
  @ApiModelProperty(example = "null", value = "")
  public String getCrossSellProducts() {
    return crossSellProducts;
  }

  public void setCrossSellProducts(String crossSellProducts) {
    this.crossSellProducts = crossSellProducts;
  }

  public ApproveContractInfo response(ContactObject response) {
    this.response = response;
    return this;
  }

   /**
   * Get response
   * @return response
  **/
  @ApiModelProperty(example = "null", value = "")
  public ContactObject getResponse() {
    return response;
  }

  public void setResponse(ContactObject response) {
    this.response = response;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Comparing getClass instead of using instanceof means a subclass instance never compares
    // equal to an ApproveContractInfo.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ApproveContractInfo approveContractInfo = (ApproveContractInfo) o;
    // Field-by-field Objects.equals, so two nulls match; currentStep and nextStep use
    // BigDecimal.equals, where 2 and 2.0 differ, and response relies on the equals of
    // ContactObject.
    return Objects.equals(this.applicationNumber, approveContractInfo.applicationNumber) &&
        Objects.equals(this.currentStep, approveContractInfo.currentStep) &&
        Objects.equals(this.nextStep, approveContractInfo.nextStep) &&
        Objects.equals(this.formFields, approveContractInfo.formFields) &&
        Objects.equals(this.responseCode, approveContractInfo.responseCode) &&
        Objects.equals(this.responseMessage, approveContractInfo.responseMessage) &&
        Objects.equals(this.isError, approveContractInfo.isError) &&
        Objects.equals(this.apiApplicationList, approveContractInfo.apiApplicationList) &&
        Objects.equals(this.crossSellProducts, approveContractInfo.crossSellProducts) &&
        Objects.equals(this.response, approveContractInfo.response);
  }

  @Override
  public int hashCode() {
    // Hashes the same ten fields equals reads; BigDecimal hashes also depend on scale, so 2 and
    // 2.0 hash apart just as they compare unequal.
    return Objects.hash(applicationNumber, currentStep, nextStep, formFields, responseCode, responseMessage, isError, apiApplicationList, crossSellProducts, response);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ApproveContractInfo {\n");
    
    sb.append("    applicationNumber: ").append(toIndentedString(applicationNumber)).append("\n");
    sb.append("    currentStep: ").append(toIndentedString(currentStep)).append("\n");
    sb.append("    nextStep: ").append(toIndentedString(nextStep)).append("\n");
    sb.append("    formFields: ").append(toIndentedString(formFields)).append("\n");
    sb.append("    responseCode: ").append(toIndentedString(responseCode)).append("\n");
    sb.append("    responseMessage: ").append(toIndentedString(responseMessage)).append("\n");
    sb.append("    isError: ").append(toIndentedString(isError)).append("\n");
    sb.append("    apiApplicationList: ").append(toIndentedString(apiApplicationList)).append("\n");
    sb.append("    crossSellProducts: ").append(toIndentedString(crossSellProducts)).append("\n");
    // The toString output of response is nested here; its internal newlines gain four spaces each
    // through toIndentedString so its lines sit under this label.
    sb.append("    response: ").append(toIndentedString(response)).append("\n");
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
    // Null becomes the word null; otherwise each newline is followed by four spaces, so "x\ny"
    // becomes "x\n    y".
    return o.toString().replace("\n", "\n    ");
  }
}
