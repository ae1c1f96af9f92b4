// Stand-in for the directions client library (com.akexorcist.googledirection), which no registry serves: only the members the app calls.
package com.akexorcist.googledirection.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** A directions answer: its status and, when "OK", the routes. */
public class Direction {
    private String status;
    @SerializedName("routes")
    private List<Route> routeList;

    public boolean isOK() {
        return "OK".equals(status);
    }

    public List<Route> getRouteList() {
        return routeList;
    }
}
