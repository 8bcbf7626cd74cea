/*
 * Stand-in for Google Maps (see model/LatLng): no tiles, only the markers it keeps, drawn as dots
 * with their titles around the camera's target.
 */
package com.google.android.gms.maps;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike Google Maps, this draws no tiles and does not use Web Mercator: both axes scale linearly
 * at 256·2^zoom/360 pixels per degree, about 728 at zoom 10.
 */
public class GoogleMap {

    private final List<Marker> markers = new ArrayList<>();
    private CameraUpdate camera = new CameraUpdate(new LatLng(40.4168, -3.7038), 10);
    View view;

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        redraw();
        return marker;
    }

    public void clear() {
        markers.clear();
        redraw();
    }

    public void moveCamera(CameraUpdate update) {
        camera = update;
        redraw();
    }

    /** The markers on the map now. */
    public List<Marker> getMarkers() {
        return markers;
    }

    private void redraw() {
        if (view != null) {
            view.postInvalidate();
        }
    }

    void draw(Canvas canvas) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(32);
        double pixelsPerDegree = 256 * Math.pow(2, camera.zoom) / 360;
        for (Marker marker : markers) {
            float x = (float) (canvas.getWidth() / 2 + (marker.getPosition().longitude - camera.target.longitude) * pixelsPerDegree);
            float y = (float) (canvas.getHeight() / 2 - (marker.getPosition().latitude - camera.target.latitude) * pixelsPerDegree);
            paint.setColor(Color.RED);
            canvas.drawCircle(x, y, 16, paint);
            if (marker.getTitle() != null) {
                paint.setColor(Color.BLACK);
                canvas.drawText(marker.getTitle(), x + 20, y, paint);
            }
        }
    }
}
