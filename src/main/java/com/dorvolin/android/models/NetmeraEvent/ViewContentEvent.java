/*
 * A Netmera event describing viewed content. Gson serializes each field under the short key in its
 * @SerializedName, and eventCode returns the fixed code Netmera uses to identify the event type.
 * Setters fill the fields, and any field left unset stays null.
 */
package com.dorvolin.android.models.NetmeraEvent;

import com.google.gson.annotations.SerializedName;
import com.netmera.NetmeraEvent;

import java.util.List;

public class ViewContentEvent extends NetmeraEvent {
    private static final String EVENT_CODE = "n:vc";
    @SerializedName("ea")
    private String itemId;
    @SerializedName("ed")
    private Integer contentType;
    @SerializedName("ee")
    private String provider;
    @SerializedName("ef")
    private List<String> categoryName;
    @SerializedName("ga")
    private List<String> categoryId;
    @SerializedName("eg")
    private List<String> keywords;


    /**
     * Returns the same constant for every instance, so all ViewContentEvent objects are reported
     * as the same event type.
     */
    @Override
    protected String eventCode() {
        return EVENT_CODE;
    }


    public void setKeywords(List<String> keywords) {
        this.keywords = keywords;
    }

    public void setCategoryName(List<String> categoryName) {
        this.categoryName = categoryName;
    }


    public void setProvider(String provider) {
        this.provider = provider;
    }


    public void setItemId(String itemId) {
        this.itemId = itemId;
    }


    public void setCategoryId(List<String> categoryId) {
        this.categoryId = categoryId;
    }


    public void setContentType(Integer contentType) {
        this.contentType = contentType;
    }

}
