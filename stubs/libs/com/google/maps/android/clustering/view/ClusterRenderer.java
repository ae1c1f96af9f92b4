// Stand-in for the maps utility library's ClusterRenderer: draws a cluster manager's items and finds what a marker shows.
package com.google.maps.android.clustering.view;

import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;

import java.util.Collection;

public interface ClusterRenderer<T extends ClusterItem> {
    void render(Collection<T> items);

    T getClusterItem(Marker marker);

    Cluster<T> getCluster(Marker marker);
}
