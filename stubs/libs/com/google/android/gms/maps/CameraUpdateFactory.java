// Stand-in for the Maps SDK's CameraUpdateFactory.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(map -> CameraPosition.builder(map.getCameraPosition()).zoom(zoom).build());
    }

    public static CameraUpdate newCameraPosition(CameraPosition camera) {
        return new CameraUpdate(map -> camera);
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate(map -> CameraPosition.builder(map.getCameraPosition()).target(target).zoom(zoom).build());
    }

    /** Centres on the bounds at the largest zoom that shows them inside the view less the padding, bearing and tilt 0. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(map -> {
            double[] sw = Projection.world(bounds.southwest), ne = Projection.world(bounds.northeast);
            double width = ne[0] - sw[0] < 0 ? ne[0] - sw[0] + 1 : ne[0] - sw[0];
            double height = sw[1] - ne[1];
            double tile = Projection.worldSize(0, map.density());
            // Before layout map.width() and map.height() fall back to the screen size, so this
            // stub still gives a camera where the SDK throws IllegalStateException for a map that
            // has not been laid out.
            double zoomX = Math.log(Math.max(1, map.width() - 2 * padding) / (tile * width)) / Math.log(2);
            double zoomY = Math.log(Math.max(1, map.height() - 2 * padding) / (tile * height)) / Math.log(2);
            return new CameraPosition(bounds.getCenter(), (float) Math.min(zoomX, zoomY), 0, 0);
        });
    }
}
