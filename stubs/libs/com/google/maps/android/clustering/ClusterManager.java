// Stand-in for the maps utility library's ClusterManager: keeps the items, has its renderer draw them on
// cluster() and on camera idle, and turns clicks on their markers into the cluster listeners' calls.
package com.google.maps.android.clustering;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.maps.android.MarkerManager;
import com.google.maps.android.clustering.view.ClusterRenderer;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ClusterManager<T extends ClusterItem> implements GoogleMap.OnCameraIdleListener {
    private final MarkerManager.Collection markers;
    private final MarkerManager.Collection clusterMarkers;
    /**
     * Items are kept in a plain list and grouped by the renderer at each render, unlike the
     * library, which stores them in a clustering algorithm that computes the clusters.
     */
    private final List<T> items = new ArrayList<>();
    private ClusterRenderer<T> renderer;
    private OnClusterClickListener<T> clusterClickListener;
    private OnClusterInfoWindowClickListener<T> clusterInfoWindowClickListener;
    private OnClusterItemClickListener<T> itemClickListener;
    private OnClusterItemInfoWindowClickListener<T> itemInfoWindowClickListener;

    public ClusterManager(Context context, GoogleMap map) {
        this(context, map, new MarkerManager(map));
    }

    public ClusterManager(Context context, GoogleMap map, MarkerManager markerManager) {
        markers = markerManager.newCollection();
        clusterMarkers = markerManager.newCollection();
        markers.setOnMarkerClickListener(marker -> {
            T item = renderer.getClusterItem(marker);
            return item != null && itemClickListener != null && itemClickListener.onClusterItemClick(item);
        });
        markers.setOnInfoWindowClickListener(marker -> {
            T item = renderer.getClusterItem(marker);
            if (item != null && itemInfoWindowClickListener != null)
                itemInfoWindowClickListener.onClusterItemInfoWindowClick(item);
        });
        clusterMarkers.setOnMarkerClickListener(marker -> {
            Cluster<T> cluster = renderer.getCluster(marker);
            return cluster != null && clusterClickListener != null && clusterClickListener.onClusterClick(cluster);
        });
        clusterMarkers.setOnInfoWindowClickListener(marker -> {
            Cluster<T> cluster = renderer.getCluster(marker);
            if (cluster != null && clusterInfoWindowClickListener != null)
                clusterInfoWindowClickListener.onClusterInfoWindowClick(cluster);
        });
        renderer = new DefaultClusterRenderer<>(context, map, this);
    }

    public MarkerManager.Collection getMarkerCollection() {
        return markers;
    }

    public MarkerManager.Collection getClusterMarkerCollection() {
        return clusterMarkers;
    }

    /** The old renderer's markers go; the new one draws at the next cluster(). */
    public void setRenderer(ClusterRenderer<T> renderer) {
        this.renderer.render(Collections.emptyList());
        this.renderer = renderer;
    }

    public void addItem(T item) {
        items.add(item);
    }

    public void clearItems() {
        items.clear();
    }

    public void cluster() {
        // Renders at once on the calling thread, unlike the library, whose cluster() computes the
        // clusters in a background task and renders afterwards.
        renderer.render(new ArrayList<>(items));
    }

    @Override
    public void onCameraIdle() {
        cluster();
    }

    public void setOnClusterClickListener(OnClusterClickListener<T> listener) {
        clusterClickListener = listener;
    }

    public void setOnClusterInfoWindowClickListener(OnClusterInfoWindowClickListener<T> listener) {
        clusterInfoWindowClickListener = listener;
    }

    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) {
        itemClickListener = listener;
    }

    public void setOnClusterItemInfoWindowClickListener(OnClusterItemInfoWindowClickListener<T> listener) {
        itemInfoWindowClickListener = listener;
    }

    public interface OnClusterClickListener<T extends ClusterItem> {
        boolean onClusterClick(Cluster<T> cluster);
    }

    public interface OnClusterInfoWindowClickListener<T extends ClusterItem> {
        void onClusterInfoWindowClick(Cluster<T> cluster);
    }

    public interface OnClusterItemClickListener<T extends ClusterItem> {
        boolean onClusterItemClick(T item);
    }

    public interface OnClusterItemInfoWindowClickListener<T extends ClusterItem> {
        void onClusterItemInfoWindowClick(T item);
    }
}
