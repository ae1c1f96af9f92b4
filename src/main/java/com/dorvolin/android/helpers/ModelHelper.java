/*
 * Converts address, point-of-interest, bus stop, bus line and device location objects into the
 * list-item models of PropertyListModel, and a device location into a map LatLng. Each method
 * creates a fresh item and copies coordinates and titles into it, and none keeps state between
 * calls.
 */
package com.dorvolin.android.helpers;

import android.location.Location;

import com.dorvolin.android.domain.models.PropertyListModel;
import com.google.android.gms.maps.model.LatLng;

import io.swagger.client.model.PoiLocation;

import pelvoRa.pallium.PalliumClient.model.SearchMap.BusLine;
import pelvoRa.pallium.PalliumClient.model.SearchMap.BusStopsSearch;
import pelvoRa.pallium.PalliumClient.model.TimeTable.Adress;

public class ModelHelper {
    static public LatLng locationToLatLng(Location itemLoc) {
        return new LatLng(itemLoc.getLatitude(), itemLoc.getLongitude());
    }

    static public PropertyListModel.PropertyAddressItem addressToPropertyAddress(Adress mAddress) {
        PropertyListModel.PropertyAddressItem item = new PropertyListModel.PropertyAddressItem();
        // The id is the latitude and longitude joined as text with no separator. For example,
        // 39.92 and 32.85 give 39.9232.85, so two addresses at the same point share an id.
        item.id = "" + mAddress.getLatitude() + mAddress.getLongitude();
        item.lat = mAddress.getLatitude();
        item.lng = mAddress.getLongitude();
        item.title = mAddress.getName();
        return item;
    }

    static public PropertyListModel.PropertyAddressItem poiToPropertyAddress(PoiLocation poi) {
        PropertyListModel.PropertyAddressItem item = new PropertyListModel.PropertyAddressItem();
        // Uses the same id scheme as addressToPropertyAddress, concatenating the latitude and
        // longitude text.
        item.id = "" + poi.getLatitude() + poi.getLongtitude();
        item.lat = poi.getLatitude().doubleValue();
        item.lng = poi.getLongtitude().doubleValue();
        item.title = poi.getName();
        return item;
    }

    static public PropertyListModel.PropertyBusStopItem busStopToPropertyBusStop(BusStopsSearch busStop){
        PropertyListModel.PropertyBusStopItem item = new PropertyListModel.PropertyBusStopItem();
        // The id is the text form of whatever getIds returns.
        item.id = "" + busStop.getIds();
        item.lat = busStop.getLatitude();
        item.lng = busStop.getLongitude();
        item.title = busStop.getName();
        item.code = busStop.getStopCode();
        return item;
    }

    static public PropertyListModel.PropertyBusLineItem busLineToPropertyBusStop(BusLine busLine){
        PropertyListModel.PropertyBusLineItem item = new PropertyListModel.PropertyBusLineItem();
        item.id = "" + busLine.getIds();
        // A line has no single position, so both coordinates are set to zero.
        item.lat = 0;
        item.lng = 0;
        item.title = busLine.getName();
        item.lineNo = busLine.getCode();
        return item;
    }

    /**
     * Only the coordinates are set; id and title keep the model's defaults.
     */
    static public PropertyListModel.PropertyBaseItem locationToPropertyBaseItem(Location location){
        PropertyListModel.PropertyBaseItem item = new PropertyListModel.PropertyBaseItem();
        item.lat = location.getLatitude();
        item.lng = location.getLongitude();
        return item;
    }
}
