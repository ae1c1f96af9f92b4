/*
 * Pairs each action with a lowercase text that toString returns and isEqual matches against.
 */
package com.dorvolin.android.domain.enums;

public enum HowToGoActionType {
    STOP("stop"), GO("go");

    private final String text;

    HowToGoActionType(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }

    /**
     * Null gives false, and matching is case-sensitive, so "Stop" gives false.
     */
    public boolean isEqual(String value) {
        if (value == null)
            return false;
        return value.equals(text);
    }
}
