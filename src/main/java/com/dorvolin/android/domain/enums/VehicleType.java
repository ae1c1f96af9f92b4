/*
 * Attaches a text to each vehicle or leg type and returns it from toString.
 */
package com.dorvolin.android.domain.enums;

public enum VehicleType {

    METRO("metro"),
    TRAM("tram"),
    FERRY("ferry"),
    IDO("ido"),
    DENTUR("dentur"),
    TURYOL("turyol"),
    WALK("walk"),
    ANKARAY("ankaray"),
    /**
     * From here on the texts are uppercase: WALKING yields WALKING, whereas WALK yields walk.
     */
    WALKING("WALKING"),
    TRANSIT("TRANSIT"),
    START("START"),
    END("END"),
    BUS("BUS"),
    SUBWAY("SUBWAY");

    private final String text;

    VehicleType(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
