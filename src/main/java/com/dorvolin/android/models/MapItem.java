/*
 * A map marker model for the Google Maps clustering library. It implements ClusterItem so a
 * cluster manager can read position, title and snippet, and it carries extra data: name, time to
 * stop, plaka, stop or line id and heading. Each constructor adapts one API model (stops, buses,
 * live buses, vehicles) or raw coordinates and picks a MapItemType. getIcon later uses that type:
 * stop types get a fixed drawable, and every other type gets a compass pin rotated by the heading
 * with a bus icon laid over it.
 */
package com.dorvolin.android.models;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;

import com.dorvolin.android.R;
import com.dorvolin.android.domain.enums.MapItemType;
import com.dorvolin.android.helpers.EgoHelper;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;
import com.lorbevel.business.helpers.Utils;

import pelvoRa.pallium.PalliumClient.model.BusStopLocation.BusStops;
import pelvoRa.pallium.PalliumClient.model.BusStopMapping.Bus;
import pelvoRa.pallium.PalliumClient.model.GetBusline.LiveBuses;
import pelvoRa.pallium.PalliumClient.model.VehicleLocation.VehicleInfo;

public class MapItem implements ClusterItem {
    private LatLng mPosition;
    private String mTitle = "";
    private String mSnippet = "";
    private String name = "";
    /**
     * Stays 0 unless one of the vehicle constructors sets it.
     */
    private int timeToStop = 0;
    private String plaka = "";
    /**
     * Both ids default to 0; the typed constructors set at most one of them, depending on the item
     * type.
     */
    private int busStopId=0;
    private int busLineId=0;
    /**
     * Heading in degrees used by getRotatedIcon; it stays 0 for stops and for items built from
     * VehicleInfo.
     */
    private float direction = 0;



    private MapItemType mapItemType;

    public MapItem(MapItemType mapItemType, double lat, double lng, String title, String name) {
        mPosition = new LatLng(lat, lng);
        mTitle = title;
        this.name = name;
        this.mapItemType = mapItemType;
    }

    /**
     * Title is built as settingsString + " - " + name, so "A" and "B" give "A - B". The id becomes
     * busLineId for BUSLINE, busStopId for BUSSTOP, and is dropped for any other type.
     */
    public MapItem(MapItemType mapItemType, double lat, double lng, String name,String settingsString, int id) {
        mPosition = new LatLng(lat, lng);
        mTitle = settingsString +" - "+ name;
        this.name = name;
        this.mapItemType = mapItemType;
        if(mapItemType==MapItemType.BUSLINE){

            busLineId=id;
        }else if(mapItemType==MapItemType.BUSSTOP){
            this.busStopId=id;
        }
    }



    public MapItem(BusStops busStops) {
        mPosition = new LatLng(busStops.getLocations().getLatitude(), busStops.getLocations().getLongitude());
        mTitle = busStops.getBusStopCode() + " - " + busStops.getName();
        mSnippet = "";
        // Any type other than "busStop" becomes METRO; if reading or comparing the type throws,
        // for example a null type on equals, the item falls back to BUSSTOP.
        try {
            if (busStops.getType().equals("busStop")) {
                this.mapItemType = MapItemType.BUSSTOP;
            } else {
                this.mapItemType = MapItemType.METRO;
            }
        } catch (Exception ex) {
            this.mapItemType = MapItemType.BUSSTOP;
        }
        name = busStops.getName();
        // If the ids string does not parse as an integer, busStopId keeps its default of 0.
        try{

            busStopId=Integer.parseInt(busStops.getIds());
        }catch(Exception ex){

        }

    }

    public MapItem(Bus bus) {

        Location nullIsland = new Location("dummyprovider");
        nullIsland.setLatitude(EgoHelper.AnkaraCenter.latitude);
        nullIsland.setLongitude(EgoHelper.AnkaraCenter.longitude);

        mPosition = new LatLng(bus.getLocations().getLatitude(), bus.getLocations().getLongitude());
        mSnippet = bus.getNextStopName();
        mTitle = bus.getCode();
        timeToStop = bus.getTimeToStop();
        plaka = bus.getPlate();
        name = bus.getName();
        this.mapItemType = MapItemType.BUSLINE;
        // The line id must parse as an integer; a NumberFormatException here is not caught and
        // propagates out of the constructor.
        busLineId=Integer.parseInt(bus.getLineId());

        direction = (float)bus.getDirectionAngle();
    }

    /**
     * Unlike the Bus constructor, the title comes from the name argument and name holds CodeLine.
     */
    public MapItem(LiveBuses liveBuses, int lineId, String CodeLine, String name) {
        mPosition = new LatLng(liveBuses.getLocation().getLatitude(), liveBuses.getLocation().getLongitude());
        mSnippet = liveBuses.getNextStopName();
        mTitle = name;
        timeToStop = liveBuses.getTimeToNearestStop();
        plaka = liveBuses.getPlate();
        this.name = CodeLine;
        this.mapItemType = MapItemType.BUSLINE;
        busLineId=lineId;
        direction = (float)liveBuses.getDirectionAngle();
       }

    public MapItem(VehicleInfo vehicleInfo) {

        // No heading is read here, so direction stays 0 and the rotated icon uses the base angle.
        mPosition = new LatLng(vehicleInfo.getLocations().getLatitude(), vehicleInfo.getLocations().getLongitude());
        name = vehicleInfo.getName();
        mTitle = vehicleInfo.getLineInfo().getLineCode();
        timeToStop = vehicleInfo.getLineInfo().getStopses().getTimeToStop();
        plaka = vehicleInfo.getPlaka();
        mSnippet = vehicleInfo.getLineInfo().getStopses().getName();
        this.mapItemType = MapItemType.BUSLINE;
        busLineId = vehicleInfo.getLineInfo().getLineId();

    }

    @Override
    public LatLng getPosition() {
        return mPosition;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public String getSnippet() {
        return mSnippet;
    }


    public BitmapDescriptor getIcon(Context context) {
        if (mapItemType == MapItemType.BUSSTOP) {
            return BitmapDescriptorFactory.fromResource(R.drawable.pin_durak_new);
        } else if (mapItemType == MapItemType.METRO) {
            return BitmapDescriptorFactory.fromResource(R.drawable.pin_durak_metro);
        } else if (mapItemType == MapItemType.ANKARAY) {
            return BitmapDescriptorFactory.fromResource(R.drawable.pin_durak_ankara);
        } else {

            // BUSLINE and any type not matched above take the rotated bitmap path, which decodes
            // resources each call.
            return BitmapDescriptorFactory.fromBitmap(getRotatedIcon(context));
        }
    }


    public String getName() {
        return name;
    }

    public int getTimeToStop() {
        return timeToStop;
    }

    public String getPlaka() {
        return plaka;
    }

    public MapItemType getMapItemType() {
        return mapItemType;
    }

    public int getBusStopId() {
        return busStopId;
    }

    public int getBusLineId() {
        return busLineId;
    }

    public void setBusStopId(int busStopId) {
        this.busStopId = busStopId;
    }

    public float getDirection() {
        return direction;
    }

/**
 * The compass pin is rotated by |direction + 90|, so direction 0 gives 90 degrees and direction
 * -135 gives 45. The bus icon is rotated by 0 and then combined with the pin via Utils.overlay.
 */
private Bitmap getRotatedIcon(Context context){

    Bitmap bitmapH=Utils.RotateBitmap(BitmapFactory.decodeResource(context.getResources(),
            R.drawable.pin_compass_k), Math.abs(direction+90.0f));

    Bitmap bitmapBus=Utils.RotateBitmap(BitmapFactory.decodeResource(context.getResources(),
            R.drawable.pin_blubus_icn),0);

    return   Utils.overlay(bitmapH,bitmapBus);
}
}
