/*
 * Tests the shared-car screens, with the platform Geocoder replaced by GeocoderAnswers so every
 * lookup returns one fixed Madrid address. Students reach the car tab from the services menu. The
 * tests then check the find screen's map markers, the share form's validation, geocoding and save,
 * and the backend positionUser rows. SharedCarUsers holds static state, a list and a singleton,
 * which noSharingYet resets before each test. Maps are read through getMapAsync, waiting until its
 * callback has fired.
 */
package com.valdanex.carlosmarana.u_tad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonObject;
import com.valdanex.carlosmarana.u_tad.new_version.Controllers.Activities.BuscarCocheActivity;
import com.valdanex.carlosmarana.u_tad.new_version.Controllers.Activities.CompartirCocheActivity;
import com.valdanex.carlosmarana.u_tad.new_version.Controllers.Activities.MenuServiciosActivity;
import com.valdanex.carlosmarana.u_tad.new_version.Controllers.Fragments.CompartirFragment;
import com.valdanex.carlosmarana.u_tad.new_version.Controllers.Fragments.FormularioUbicacionFragment;
import com.valdanex.carlosmarana.u_tad.new_version.Models.SharedCarUsers;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** Finding a shared car, sharing an address and stopping. */
@Config(shadows = CarSharingTest.GeocoderAnswers.class)
public class CarSharingTest extends AppTestBase {

    /** The geocoder's answer in this run: one address, in Calle de Serrano unless a test says. */
    @Implements(Geocoder.class)
    public static class GeocoderAnswers {
        /**
         * These are the coordinates every name lookup returns, whatever name was asked.
         */
        static final double LATITUDE = 40.4251;
        static final double LONGITUDE = -3.6874;
        static final String SERRANO = "Calle de Serrano, 10, 28001 Madrid";
        /**
         * This is the address line of every returned address; tests change it to see what the form
         * takes from that line.
         */
        static String addressLine;
        /**
         * Holds the last name passed to getFromLocationName, so a test can check how the form
         * joined its fields.
         */
        static String asked;

        @Implementation
        protected List<Address> getFromLocationName(String name, int maxResults) {
            // Records the query and then answers as a reverse lookup of the fixed coordinates, so
            // name and location lookups build the same address.
            asked = name;
            return getFromLocation(LATITUDE, LONGITUDE, maxResults);
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Exactly one address is returned whatever maxResults is. Its coordinates echo the
            // ones passed in, so a reverse lookup of the phone's position keeps that position.
            Address address = new Address(Locale.getDefault());
            address.setAddressLine(0, addressLine);
            address.setLocality("Madrid");
            address.setPostalCode("28001");
            address.setSubAdminArea("Madrid");
            address.setLatitude(latitude);
            address.setLongitude(longitude);
            return Collections.singletonList(address);
        }
    }

    @Before
    public void noSharingYet() {
        // Both static members are replaced so one test's cars and instance can't carry into the
        // next. The address line is reset because one test changes it.
        SharedCarUsers.sharedCarList = new ArrayList<>();
        SharedCarUsers.setInstance(new SharedCarUsers());
        GeocoderAnswers.addressLine = GeocoderAnswers.SERRANO;
    }

    @Test
    public void findShowsAMarkerForEachSharedCar() {
        MenuServiciosActivity menu = signIn(PABLO);
        select(menu, R.id.navigation_car);
        // PABLO's car tab loads the shared cars in the background; two are expected, and the
        // markers below follow them in order.
        waitFor(() -> SharedCarUsers.sharedCarList.size() == 2);

        menu.findViewById(R.id.btnBuscar).performClick();
        List<Marker> markers = map(open(BuscarCocheActivity.class)).getMarkers();
        assertEquals(2, markers.size());
        assertEquals("Calle de Alcalá, 120", markers.get(0).getTitle());
        // The first marker is titled with its street, and the second's latitude is compared
        // exactly, with a delta of 0.
        assertEquals(40.4436, markers.get(1).getPosition().latitude, 0);
    }

    @Test
    public void sharingAnAddressAndStopping() {
        CompartirCocheActivity share = openShareScreen(signIn(LUCIA));
        FormularioUbicacionFragment form = (FormularioUbicacionFragment) share.getFragmentManager().findFragmentById(R.id.fragmentBoxCompartir);

        // Saving an empty form only shows the Campos vacios dialog.
        form.btnGuardar.performClick();
        assertEquals("Campos vacios", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        form.etCalle.setText("Calle de Serrano, 10");
        form.etCiudad.setText("Madrid");
        form.etProvincia.setText("Madrid");
        form.etCodigoPostal.setText("28001");
        // A first save with every field filled geocodes them as one joined string and places the
        // marker. The button stays at GUARDAR, so a second save is needed to share.
        form.btnGuardar.performClick();
        assertEquals("GUARDAR", form.btnGuardar.getText().toString());
        assertEquals("Calle de Serrano, 10, 28001, Madrid, Madrid", GeocoderAnswers.asked);
        assertEquals(GeocoderAnswers.LATITUDE, map(share).getMarkers().get(0).getPosition().latitude, 0);

        // The second save stores the share: positionUser gets compartir true, the typed street and
        // the geocoder's longitude.
        form.btnGuardar.performClick();
        waitFor(() -> rows("positionUser", "email", LUCIA).get(0).get("compartir").getAsBoolean());
        JsonObject row = rows("positionUser", "email", LUCIA).get(0);
        assertEquals("Calle de Serrano, 10", row.get("address").getAsString());
        assertEquals(GeocoderAnswers.LONGITUDE, row.get("long").getAsDouble(), 0);
        // Pending fragment transactions are run so the form's replacement, a CompartirFragment
        // showing the saved address, can be found.
        share.getFragmentManager().executePendingTransactions();
        CompartirFragment saved = (CompartirFragment) share.getFragmentManager().findFragmentById(R.id.fragmentBoxCompartir);
        assertEquals("Calle: Calle de Serrano, 10, 28001, Madrid, Madrid", saved.tvCalleGuardada.getText().toString());

        // Borrar turns compartir off in the backend and clears every marker from the map.
        saved.btnBorrar.performClick();
        waitFor(() -> !rows("positionUser", "email", LUCIA).get(0).get("compartir").getAsBoolean());
        assertTrue(map(share).getMarkers().isEmpty());
    }

    @Test
    public void currentLocationFillsTheFormAndALaterOpeningGeocodesTheTypedAddress() {
        MenuServiciosActivity menu = signIn(LUCIA);
        CompartirCocheActivity share = openShareScreen(menu);
        FormularioUbicacionFragment form = (FormularioUbicacionFragment) share.getFragmentManager().findFragmentById(R.id.fragmentBoxCompartir);
        // The location permission and a last-known GPS fix at 40.43, -3.68 let btnActual read the
        // phone's position.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(40.4300);
        here.setLongitude(-3.6800);
        shadowOf((LocationManager) share.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        // With the line set to Puerta del Sol, the street field takes the whole line.
        GeocoderAnswers.addressLine = "Puerta del Sol";
        form.btnActual.performClick();
        assertEquals("Puerta del Sol", form.etCalle.getText().toString());

        // With the full Serrano line, the street field gets only Calle de Serrano, 10. City and
        // postcode come from the address's own fields.
        GeocoderAnswers.addressLine = GeocoderAnswers.SERRANO;
        form.btnActual.performClick();
        assertEquals("Calle de Serrano, 10", form.etCalle.getText().toString());
        assertEquals("Madrid", form.etCiudad.getText().toString());
        assertEquals("28001", form.etCodigoPostal.getText().toString());
        assertEquals("GUARDAR", form.btnGuardar.getText().toString());
        // The shared position is the phone's fix of 40.43, not the geocoder's 40.4251, because the
        // reverse lookup echoes the coordinates it was given.
        assertEquals(40.4300, SharedCarUsers.getInstance().getLat(), 0);
        assertEquals(40.4300, map(share).getMarkers().get(0).getPosition().latitude, 0);

        // Reopening starts a fresh form. Saving the typed address must geocode it, so the marker
        // moves to 40.4251 rather than keeping the earlier fix.
        share.finish();
        share = openShareScreen(menu);
        form = (FormularioUbicacionFragment) share.getFragmentManager().findFragmentById(R.id.fragmentBoxCompartir);
        form.etCalle.setText("Calle de Serrano, 10");
        form.etCiudad.setText("Madrid");
        form.etProvincia.setText("Madrid");
        form.etCodigoPostal.setText("28001");
        form.btnGuardar.performClick();
        assertEquals(GeocoderAnswers.LATITUDE, map(share).getMarkers().get(0).getPosition().latitude, 0);
    }

    /** Lucía, who doesn't share yet, accepts the terms and reaches the address form. */
    private static CompartirCocheActivity openShareScreen(MenuServiciosActivity menu) {
        select(menu, R.id.navigation_car);
        // Waits until the car tab's background load has filled the singleton with id p1 before the
        // share button is used.
        waitFor(() -> "p1".equals(SharedCarUsers.getInstance().getId()));
        menu.findViewById(R.id.btnCompartir).performClick();
        AlertDialog terms = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Importante", shadowOf(terms).getTitle().toString());
        // Accepting the terms starts the share screen, and idling the main looper lets that start
        // run before open looks for it.
        terms.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return open(CompartirCocheActivity.class);
    }

    private static GoogleMap map(Activity activity) {
        // The one-slot array lets the lambda store the map, because captured locals must be
        // effectively final; waitFor then blocks until getMapAsync has called back.
        GoogleMap[] map = new GoogleMap[1];
        ((MapFragment) activity.getFragmentManager().findFragmentById(R.id.map)).getMapAsync(ready -> map[0] = ready);
        waitFor(() -> map[0] != null);
        return map[0];
    }
}
