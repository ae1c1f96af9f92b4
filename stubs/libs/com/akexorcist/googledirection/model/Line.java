// Stand-in for the directions client library (com.akexorcist.googledirection), which no registry serves: only the members the app calls.
package com.akexorcist.googledirection.model;

import com.google.gson.annotations.SerializedName;

/** A transit line: its short name and its vehicle. */
public class Line {
    @SerializedName("short_name")
    private String shortName;
    private Vehicle vehicle;

    public String getShortName() {
        return shortName;
    }

    public Vehicle getVehicle() {
        return vehicle;
    }
}
