// Stand-in for the maps utility library's DefaultClusterRenderer: groups the items by squares of about
// 100 dp at the camera's zoom; a group it should render as a cluster gets one marker, the rest one marker
// per item. An item's marker stays while the item is drawn (so moves made to it are kept); markers of
// items gone are removed.
package com.google.maps.android.clustering.view;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DefaultClusterRenderer<T extends ClusterItem> implements ClusterRenderer<T> {
    private final GoogleMap map;
    private final ClusterManager<T> clusterManager;
    private final Map<T, Marker> itemMarkers = new HashMap<>();
    private final Map<Marker, T> markerItems = new HashMap<>();
    private final Map<Marker, Cluster<T>> clusterMarkers = new HashMap<>();

    public DefaultClusterRenderer(Context context, GoogleMap map, ClusterManager<T> clusterManager) {
        this.map = map;
        this.clusterManager = clusterManager;
    }

    protected void onBeforeClusterItemRendered(T item, MarkerOptions markerOptions) {
    }

    /**
     * Empty here, so cluster markers keep the default pin, unlike the library's default, which
     * gives them an icon showing the cluster's size.
     */
    protected void onBeforeClusterRendered(Cluster<T> cluster, MarkerOptions markerOptions) {
    }

    protected boolean shouldRenderAsCluster(Cluster<T> cluster) {
        return cluster.getSize() >= 4;
    }

    protected void onClusterItemRendered(T clusterItem, Marker marker) {
    }

    @Override
    public void render(Collection<T> items) {
        // Buckets items in a fixed grid of raw degrees (100/256*360 = 140.625 at zoom 0, half that
        // per zoom step), ignoring screen density and the Mercator stretch, unlike the library's
        // default algorithm, which groups items within about 100 dp in projected coordinates.
        double cell = 100 / (256 * Math.pow(2, map.getCameraPosition().zoom)) * 360;
        Map<String, Group<T>> groups = new LinkedHashMap<>();
        for (T item : items) {
            LatLng p = item.getPosition();
            groups.computeIfAbsent(Math.floor(p.latitude / cell) + ":" + Math.floor(p.longitude / cell), key -> new Group<>()).items.add(item);
        }
        for (Marker marker : clusterMarkers.keySet())
            clusterManager.getClusterMarkerCollection().remove(marker);
        clusterMarkers.clear();
        Set<T> drawn = new HashSet<>();
        for (Group<T> group : groups.values()) {
            if (shouldRenderAsCluster(group)) {
                MarkerOptions options = new MarkerOptions().position(group.getPosition());
                onBeforeClusterRendered(group, options);
                clusterMarkers.put(clusterManager.getClusterMarkerCollection().addMarker(options), group);
                continue;
            }
            for (T item : group.items) {
                drawn.add(item);
                if (itemMarkers.containsKey(item))
                    continue;
                MarkerOptions options = new MarkerOptions().position(item.getPosition());
                onBeforeClusterItemRendered(item, options);
                Marker marker = clusterManager.getMarkerCollection().addMarker(options);
                itemMarkers.put(item, marker);
                markerItems.put(marker, item);
                onClusterItemRendered(item, marker);
            }
        }
        for (Iterator<Map.Entry<T, Marker>> it = itemMarkers.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<T, Marker> entry = it.next();
            if (!drawn.contains(entry.getKey())) {
                clusterManager.getMarkerCollection().remove(entry.getValue());
                markerItems.remove(entry.getValue());
                it.remove();
            }
        }
    }

    @Override
    public T getClusterItem(Marker marker) {
        return markerItems.get(marker);
    }

    @Override
    public Cluster<T> getCluster(Marker marker) {
        return clusterMarkers.get(marker);
    }

    private static final class Group<T extends ClusterItem> implements Cluster<T> {
        final List<T> items = new ArrayList<>();

        @Override
        public LatLng getPosition() {
            double latitude = 0, longitude = 0;
            for (T item : items) {
                latitude += item.getPosition().latitude;
                longitude += item.getPosition().longitude;
            }
            return new LatLng(latitude / items.size(), longitude / items.size());
        }

        @Override
        public Collection<T> getItems() {
            return items;
        }

        @Override
        public int getSize() {
            return items.size();
        }
    }
}
