// Stand-in for the directions client library (com.akexorcist.googledirection), which no registry serves: only the members the app calls.
package com.akexorcist.googledirection.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** A step of a leg: a walk or a transit ride (travel mode WALKING or TRANSIT). */
public class Step {
    @SerializedName("travel_mode")
    private String travelMode;
    @SerializedName("html_instructions")
    private String htmlInstruction;
    @SerializedName("steps")
    private List<Step> stepList;
    private Polyline polyline;
    @SerializedName("transit_details")
    private TransitDetail transitDetail;
    @SerializedName("start_location")
    private Coordination startLocation;
    @SerializedName("end_location")
    private Coordination endLocation;

    public String getTravelMode() {
        return travelMode;
    }

    public void setTravelMode(String travelMode) {
        this.travelMode = travelMode;
    }

    public String getHtmlInstruction() {
        return htmlInstruction;
    }

    public void setHtmlInstruction(String htmlInstruction) {
        this.htmlInstruction = htmlInstruction;
    }

    public List<Step> getStepList() {
        return stepList;
    }

    public Polyline getPolyline() {
        return polyline;
    }

    public TransitDetail getTransitDetail() {
        return transitDetail;
    }

    public Coordination getStartLocation() {
        return startLocation;
    }

    public Coordination getEndLocation() {
        return endLocation;
    }
}
