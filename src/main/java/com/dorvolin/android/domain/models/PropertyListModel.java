/*
 * Serializable model of a user's saved places: lists of bus lines, stops and addresses plus
 * optional home and work entries. Every item subtype shares PropertyBaseItem's id, title and
 * coordinates, so code that only needs a location can treat them alike.
 */
package com.dorvolin.android.domain.models;

import java.io.Serializable;
import java.util.ArrayList;

public class PropertyListModel implements Serializable {
    public ArrayList<PropertyBusLineItem> lineList = new ArrayList<>();
    public ArrayList<PropertyBusStopItem> stopList = new ArrayList<>();
    public ArrayList<PropertyAddressItem> addressList = new ArrayList<>();

    public PropertyHomeDetail home;
    public PropertyWorkDetail work;

    public static class PropertyHomeDetail extends PropertyBaseItem implements Serializable {
    }

    public static class PropertyWorkDetail extends PropertyBaseItem implements Serializable {
    }

    public static class PropertyBaseItem implements Serializable {
        public String id;
        public String title;
        public double lat;
        public double lng;
    }

    public static class PropertyBusStopItem extends PropertyBaseItem implements Serializable {
        public String code;
        public String adress;
    }

    public static class PropertyBusLineItem extends PropertyBaseItem implements Serializable {
        public String lineNo;
    }

    public static class PropertyAddressItem extends PropertyBaseItem implements Serializable {
        /**
         * Joins the two coordinates with no separator. For example, lat 39.92 and lng 32.85 give
         * "39.9232.85", so this id depends on the exact double text of both values.
         */
        public String getComputedId() {
            return lat + "" + lng;
        }
    }
}
