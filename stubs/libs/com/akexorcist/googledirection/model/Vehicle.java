// Stand-in for the directions client library (com.akexorcist.googledirection), which no registry serves: only the members the app calls.
package com.akexorcist.googledirection.model;

/** A line's vehicle; type is BUS, SUBWAY, ... */
public class Vehicle {
    private String type;

    public String getType() {
        return type;
    }
}
