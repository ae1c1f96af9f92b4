// Stand-in for the directions client library (com.akexorcist.googledirection), which no registry serves: only the members the app calls.
package com.akexorcist.googledirection.model;

/** A stop a ride starts or ends at. */
public class StopPoint {
    private String name;
    private Coordination location;

    public String getName() {
        return name;
    }

    public Coordination getLocation() {
        return location;
    }
}
