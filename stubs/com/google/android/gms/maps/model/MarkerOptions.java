/* Stand-in for Google Maps (see LatLng): what a new marker shows. */
package com.google.android.gms.maps.model;

public class MarkerOptions {

    LatLng position;
    String title;

    /**
     * A position is not required here, while Google Maps' addMarker throws when none is set.
     */
    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }
}
