/*
 * Starts the Azure Active Directory login through the shared Azure client and keeps the date of
 * the last run in private shared preferences. userLogin just passes the "Azure" provider to
 * authenticate. preferences returns the date stored before the call, then stores today's date when
 * it differs.
 */
package com.valdanex.carlosmarana.u_tad.new_version.Interactors;

import android.content.Context;
import android.content.SharedPreferences;

import com.microsoft.windowsazure.mobileservices.MobileServiceClient;
import com.microsoft.windowsazure.mobileservices.authentication.MobileServiceAuthenticationProvider;
import com.valdanex.carlosmarana.u_tad.new_version.Utils.AzureServiceClient;
import com.valdanex.carlosmarana.u_tad.new_version.Utils.Constants;

import java.util.HashMap;

public class BusInteractor {


    // Lógica del login
    public static void userLogin (Context context) {
        // The client returned by authenticate is dropped here.
        authenticate("Azure",context);
    }

    public static MobileServiceClient authenticate(String authenticationProvider,Context context) {

        HashMap<String, String> parameters = new HashMap<String, String>();
        MobileServiceClient azureClient = null;
        // Only the "Azure" provider starts a login; any other value returns null with nothing
        // done.
        if (authenticationProvider.equals("Azure")) {
            parameters.put("response_type", "code id_token");
            azureClient = AzureServiceClient.getInstance(context);
            azureClient.login(MobileServiceAuthenticationProvider.WindowsAzureActiveDirectory, "u-tadmobile", Constants.AZURE_LOGIN_REQUEST_CODE, parameters);
        }
        return azureClient;
    }



    public static String preferences (Context context){

        String fecha = null;
        SharedPreferences mPrefs = context.getSharedPreferences("MisPreferencias",Context.MODE_PRIVATE);
        String primeraVez = mPrefs.getString("primeraVez","");
        String fechaActual = Constants.getDate("dd/MM/yyyy");

        if(primeraVez != "" && primeraVez.equals(fechaActual) ){
            fecha = primeraVez;
        }else {
            SharedPreferences.Editor editor = mPrefs.edit();
            editor.putString("primeraVez",fechaActual).apply();
            // Both branches return the value read before the write, so the first run gives the
            // empty default and a later day gives the previous date; today's date is only seen on
            // the next call.
            fecha = primeraVez;
        }

        return fecha;

    }



}
