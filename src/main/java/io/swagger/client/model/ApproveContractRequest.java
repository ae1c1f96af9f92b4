/*
 * Holds the list of document codes sent in a contract-approval request body, which Gson maps to
 * the JSON key DocumentCodeList. The list starts empty, so items can be appended one at a time or
 * a whole list can be swapped in. equals, hashCode and toString all work from that one field.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ApproveContractRequest {
    @SerializedName("DocumentCodeList")
    private List<String> documentCodeList = new ArrayList<>();

    /**
     * Stores the caller's list itself rather than a copy, so later changes to that list show up
     * here. Passing null makes a later addDocumentCodeListItem call throw NullPointerException.
     */
    public ApproveContractRequest documentCodeList(List<String> documentCodeList) {
        this.documentCodeList = documentCodeList;
        return this;
    }

    public ApproveContractRequest addDocumentCodeListItem(String documentCodeListItem) {
        this.documentCodeList.add(documentCodeListItem);
        return this;
    }

    @ApiModelProperty(example = "null", required = true, value = "")
    public List<String> getDocumentCodeList() {
        return this.documentCodeList;
    }

    public void setDocumentCodeList(List<String> documentCodeList) {
        this.documentCodeList = documentCodeList;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        return Objects.equals(this.documentCodeList, ((ApproveContractRequest) o).documentCodeList);
    }

    public int hashCode() {
        return Objects.hash(new Object[]{this.documentCodeList});
    }

    public String toString() {
        return "class ApproveContractRequest {\n    documentCodeList: " + toIndentedString(this.documentCodeList) + "\n" + "}";
    }

    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
