// Stand-in for the directions client library (com.akexorcist.googledirection), which no registry serves: only the members the app calls.
package com.akexorcist.googledirection.model;

import com.google.gson.annotations.SerializedName;

/** The ride of a transit step: its line and the stops it starts and ends at. */
public class TransitDetail {
    private Line line;
    @SerializedName("departure_stop")
    private StopPoint departureStopPoint;
    @SerializedName("arrival_stop")
    private StopPoint arrivalStopPoint;

    public Line getLine() {
        return line;
    }

    public StopPoint getDepartureStopPoint() {
        return departureStopPoint;
    }

    public StopPoint getArrivalStopPoint() {
        return arrivalStopPoint;
    }
}
