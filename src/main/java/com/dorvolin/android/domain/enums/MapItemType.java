/*
 * Tags map items with a short lowercase text; toString returns it and isEqual compares against it.
 */
package com.dorvolin.android.domain.enums;

public enum MapItemType {
    BUSSTOP("stop"),
    BUSLINE("line"),
    METRO("metro"),
    ANKARAY("ankaray");

    private final String text;

    MapItemType(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }

    /**
     * Null gives false; "line" matches BUSLINE, but "LINE" does not.
     */
    public boolean isEqual(String value) {
        if (value == null)
            return false;
        return value.equals(text);
    }
}
