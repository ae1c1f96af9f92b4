// Stand-in for the directions client library (com.akexorcist.googledirection), which no registry serves: only the members the app calls.
package com.akexorcist.googledirection.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** One route of a directions answer. */
public class Route {
    @SerializedName("legs")
    private List<Leg> legList;

    public List<Leg> getLegList() {
        return legList;
    }
}
