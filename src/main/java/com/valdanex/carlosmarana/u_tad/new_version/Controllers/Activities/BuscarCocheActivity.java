package com.valdanex.carlosmarana.u_tad.new_version.Controllers.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.valdanex.carlosmarana.u_tad.R;
import com.valdanex.carlosmarana.u_tad.new_version.Models.SharedCarUsers;

/**
 * A map with a marker at each student who shares their car, titled with their address.
 */
public class BuscarCocheActivity extends AppCompatActivity implements OnMapReadyCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buscar_coche);
        ((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        for (SharedCarUsers sharedCar : SharedCarUsers.sharedCarList) {
            map.addMarker(new MarkerOptions().position(new LatLng(sharedCar.getLat(), sharedCar.getLong())).title(sharedCar.getAddress()));
        }
    }
}
