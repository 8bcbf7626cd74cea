/* Stand-in for Google Maps (com.google.android.gms.maps), which no registry here serves: a point on the map. */
package com.google.android.gms.maps.model;

public class LatLng {

    public final double latitude;
    public final double longitude;

    /**
     * Latitude is not clamped nor longitude wrapped, unlike Google Maps' LatLng.
     */
    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
