/*
 * Maps each search dialog choice to a lowercase snake_case text that toString returns, such as
 * MY_LOCATION to my_location.
 */
package com.dorvolin.android.domain.enums;

public enum SearchDialogType {
    HOME("home"), WORK("work"), MY_LOCATION("my_location"), BUSSTOP("busstop"), ADDRESS("address"), BUSSLINE("busline"), POI("poi");

    private final String text;

    SearchDialogType(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
