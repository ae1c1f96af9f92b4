// Stand-in for the Maps SDK's Projection: Web Mercator over the map view's size (tilt not drawn).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
    private final CameraPosition camera;
    private final int width, height;
    private final float density;

    Projection(CameraPosition camera, int width, int height, float density) {
        this.camera = camera;
        this.width = width;
        this.height = height;
        this.density = density;
    }

    /** The four screen corners, turned by the camera's bearing around the target. */
    public VisibleRegion getVisibleRegion() {
        LatLng farLeft = corner(-1, -1), farRight = corner(1, -1), nearLeft = corner(-1, 1), nearRight = corner(1, 1);
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight);
    }

    private LatLng corner(int sideX, int sideY) {
        double size = worldSize(camera.zoom, density), angle = Math.toRadians(camera.bearing);
        double dx = sideX * width / 2.0 / size, dy = sideY * height / 2.0 / size;
        double[] centre = world(camera.target);
        double x = centre[0] + dx * Math.cos(angle) - dy * Math.sin(angle);
        double y = centre[1] + dx * Math.sin(angle) + dy * Math.cos(angle);
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y)))), x * 360 - 180);
    }

    /** The point on a world square of side 1: x eastwards from 180°W, y southwards from the top. */
    static double[] world(LatLng point) {
        double sin = Math.sin(Math.toRadians(point.latitude));
        return new double[]{(point.longitude + 180) / 360, 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)};
    }

    /** The world's side in pixels at this zoom: 256 dp at zoom 0, doubling with each level. */
    static double worldSize(float zoom, float density) {
        return 256 * density * Math.pow(2, zoom);
    }
}
