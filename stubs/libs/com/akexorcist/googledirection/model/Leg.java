// Stand-in for the directions client library (com.akexorcist.googledirection), which no registry serves: only the members the app calls.
package com.akexorcist.googledirection.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** A route from one point to the next, as steps. */
public class Leg {
    private Info duration;
    private Info distance;
    @SerializedName("steps")
    private List<Step> stepList;

    public Info getDuration() {
        return duration;
    }

    public Info getDistance() {
        return distance;
    }

    public List<Step> getStepList() {
        return stepList;
    }
}
