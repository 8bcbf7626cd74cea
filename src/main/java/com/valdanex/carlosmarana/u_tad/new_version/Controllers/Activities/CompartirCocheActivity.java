package com.valdanex.carlosmarana.u_tad.new_version.Controllers.Activities;

import android.Manifest;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.valdanex.carlosmarana.u_tad.R;
import com.valdanex.carlosmarana.u_tad.new_version.Controllers.Fragments.FormularioUbicacionFragment;
import com.valdanex.carlosmarana.u_tad.new_version.Interactors.CompartirCocheInteractor;
import com.valdanex.carlosmarana.u_tad.new_version.Models.SharedCarUsers;
import com.valdanex.carlosmarana.u_tad.new_version.Navigator.Navigator;
import com.valdanex.carlosmarana.u_tad.new_version.Utils.Permissions;

/**
 * Sharing the student's address: a map with its pin, and below it the saved address when the
 * student already shares, else the address form.
 */
public class CompartirCocheActivity extends AppCompatActivity implements OnMapReadyCallback,
        FormularioUbicacionFragment.onLocationSaveInterfaceListener {

    /**
     * save: the form's data is ready to be sent. actual: the coordinates are the device's own, so
     * the address is not geocoded. Both start false each time the screen opens.
     */
    public static Boolean save = false;
    public static Boolean actual = false;
    private static GoogleMap map;
    SharedCarUsers sharedCarUser = SharedCarUsers.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compartir_coche);
        ((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);

        if (savedInstanceState == null) {
            save = false;
            actual = false;
            if (sharedCarUser.getSharedCar()) {
                Navigator.showCompartirUbicacionFragment(R.id.fragmentBoxCompartir, getFragmentManager(), true);
            } else {
                Navigator.showFormularioFragment(R.id.fragmentBoxCompartir, getFragmentManager());
            }
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        if (sharedCarUser.getSharedCar()) {
            createPinMap(new LatLng(sharedCarUser.getLat(), sharedCarUser.getLong()));
        }
    }

    public static void createPinMap(LatLng place) {
        map.clear();
        map.addMarker(new MarkerOptions().position(place).title("Mi dirección"));
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(place, 15));
    }

    public static void deletePinMap() {
        map.clear();
    }

    /**
     * The device's last known location becomes the student's coordinates, and the form is filled
     * with its address.
     */
    @Override
    public void locationSave(Fragment fragment) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Permissions.checkPermissions(this);
            return;
        }
        Location location = ((LocationManager) getSystemService(LOCATION_SERVICE)).getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null) {
            return;
        }
        actual = true;
        sharedCarUser.setLat(location.getLatitude());
        sharedCarUser.setLong(location.getLongitude());
        createPinMap(new LatLng(location.getLatitude(), location.getLongitude()));
        CompartirCocheInteractor.setCompleteAddress(this, location.getLatitude(), location.getLongitude(), (FormularioUbicacionFragment) fragment);
    }
}
