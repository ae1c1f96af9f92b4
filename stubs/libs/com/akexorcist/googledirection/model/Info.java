// Stand-in for the directions client library (com.akexorcist.googledirection), which no registry serves: only the members the app calls.
package com.akexorcist.googledirection.model;

/** A duration or a distance: its value and its text. */
public class Info {
    private String text;

    public String getText() {
        return text;
    }
}
