/*
 * Keeps the single SharedCarUsers record in step with the car-sharing screen and sends it to
 * Azure. Turning sharing off removes the record from the shared list and always pushes it. Setting
 * an address either stores the fields as given or first geocodes them to coordinates and a map
 * pin. Pushes made while sharing depend on the static save flag of CompartirCocheActivity, which
 * setCompleteAddress turns on when the form is confirmed a second time, and the static actual flag
 * picks between the two address paths.
 */
package com.valdanex.carlosmarana.u_tad.new_version.Interactors;

import android.app.Activity;
import android.location.Address;
import android.location.Geocoder;

import com.google.android.gms.maps.model.LatLng;
import com.valdanex.carlosmarana.u_tad.new_version.Controllers.Activities.CompartirCocheActivity;
import com.valdanex.carlosmarana.u_tad.new_version.Controllers.Fragments.FormularioUbicacionFragment;
import com.valdanex.carlosmarana.u_tad.new_version.Manager.net.AzureMethods;
import com.valdanex.carlosmarana.u_tad.new_version.Models.SharedCarUsers;
import com.valdanex.carlosmarana.u_tad.new_version.Utils.AzureServiceClient;
import com.valdanex.carlosmarana.u_tad.new_version.Utils.ManageDialogs;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class CompartirCocheInteractor {

    /**
     * Read once at class load, so every method here changes the same instance.
     */
    static SharedCarUsers sharedCarUser = SharedCarUsers.getInstance();


    /**
     * The push happens before save is cleared, so this change is sent, while later address edits
     * are not pushed until the form is saved again.
     */
    public static void setStopToShareCar(Activity activity){
        SharedCarUsers.sharedCarList.remove(sharedCarUser);
        sharedCarUser.setSharedCar(false);
        AzureMethods.pushShareCar(AzureServiceClient.getInstance(activity),sharedCarUser);
        CompartirCocheActivity.save = false;
        CompartirCocheActivity.deletePinMap();
    }



    public static void setSharedCarUsers (Activity activity ,String address, String city, String province, String postalCode) {
            sharedCarUser.setSharedCar(true);

            // When actual is set, the coordinates are left as they were and only the text fields
            // change; otherwise they are looked up below.
            if (CompartirCocheActivity.actual){
                sharedCarUser.setAddress(address);
                sharedCarUser.setCity(city);
                sharedCarUser.setProvince(province);
                sharedCarUser.setPostalCode(postalCode);

                if (CompartirCocheActivity.save)
                   AzureMethods.pushShareCar(AzureServiceClient.getInstance(activity), sharedCarUser);
            }else {
                sharedCarUser.setAddress(address);
                sharedCarUser.setCity(city);
                sharedCarUser.setProvince(province);
                sharedCarUser.setPostalCode(postalCode);
                // Geocoder lookups block, so the search runs on the caller's thread before this
                // method returns.
                getLatLong(activity ,address, city, province, postalCode );
            }
        }



    /**
     * Asks for at most one match; an empty result changes nothing, places no pin and sends
     * nothing, without telling the user.
     */
    private static void getLatLong(Activity activity, String address, String city, String province, String postalCode) {

        Geocoder geocoder = new Geocoder(activity, Locale.getDefault());
        try {
            // The query joins the address, postal code, city and province with commas.
            List<Address> addressList = geocoder.getFromLocationName(address + ", " + postalCode + ", " + city + ", " + province, 1);
            if (addressList.size() > 0) {
                Address location = addressList.get(0);

                LatLng place = new LatLng(location.getLatitude(), location.getLongitude());

                sharedCarUser.setLat(location.getLatitude());
                sharedCarUser.setLong(location.getLongitude());

                // The pin goes at the found point before the optional push, so the map updates
                // even when save is false.
                CompartirCocheActivity.createPinMap(place);

                if (CompartirCocheActivity.save)
                    AzureMethods.pushShareCar(AzureServiceClient.getInstance(activity), sharedCarUser);
            }

        } catch (Exception e) {
            // Any exception in the block, including one from the pin or the push, shows this
            // dialog and reports its message.
            ManageDialogs.Companion.createAndShowDialog("Ha ocurrido un problema con la localización de Google Maps, inténtalo mas tarde", "No disponible", activity, true);
            AzureMethods.pushErrorsAzure(AzureServiceClient.getInstance(activity), e.getMessage(), "Clase: CompartirCocheInteractor, método: getLatLong");
        }
    }


    //Función que coge la direccion donde se ha pinchado y la muestra en los datos
    public static void setCompleteAddress(Activity activity, double latitude, double longitude, FormularioUbicacionFragment formularioUbicacionFragment) {

        // Reverse-geocodes the tapped point to one address and copies its parts into the form
        // fields.
        Geocoder geocoder = new Geocoder(activity, Locale.getDefault());
        try {
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses.size() > 0) {
                Address address = addresses.get(0);

                // Keeps the first two comma-separated parts; for example, "Calle Mayor, 5, 28013
                // Madrid" gives "Calle Mayor, 5". A line without a comma is kept whole.
                String[] address_line = address.getAddressLine(0).split(",");
                String street = address_line.length > 1 ? address_line[0] + "," + address_line[1] : address_line[0];

                // This check runs before the button text is set below: the first tap only changes
                // the text to "GUARDAR", and a tap while it already reads so turns save on.
                if ("GUARDAR".contentEquals(formularioUbicacionFragment.btnGuardar.getText())) {CompartirCocheActivity.save = true;}

                formularioUbicacionFragment.etCalle.setText(street);
                formularioUbicacionFragment.etCiudad.setText(address.getLocality());
                formularioUbicacionFragment.etCodigoPostal.setText(address.getPostalCode());
                // The province field takes the sub-admin area of the address, not its admin area.
                formularioUbicacionFragment.etProvincia.setText(address.getSubAdminArea());

                formularioUbicacionFragment.btnGuardar.setText("GUARDAR");
            }
        } catch (IOException e) {
            // Only an IOException leads here; any other exception from the lookup or the views
            // goes to the caller.
            ManageDialogs.Companion.createAndShowDialog("Ha ocurrido un problema con la localización de Google Maps, inténtalo mas tarde", "No disponible", activity, true);
            AzureMethods.pushErrorsAzure(AzureServiceClient.getInstance(activity), e.getMessage(), "Clase: CompartirCocheInteractor, método: getCompleteAddress");
        }
    }


}
