package com.valdanex.carlosmarana.u_tad.new_version.Interactors;

import android.os.Build;

import com.valdanex.carlosmarana.u_tad.new_version.Models.Errors;

/**
 *
 * Clase MainInteractor
 *
 *  Manejador de logica de negocio de la main activity
 */

public class MainInteractor {

    /**
     * This is the shared Errors instance, so later error reports carry the phone data set here.
     */
    static Errors errors = Errors.getInstance();

    // Guarda los datos del telefono en el modelo de errores
    public static void setPhoneData (String marketVersion, String uuid){

        errors.setUuid(uuid);
        errors.setVersionPlayError(marketVersion);

        // Device model and Android release come from android.os.Build, not from the caller.
        errors.setModel(Build.MODEL);
        errors.setVersionAndroid(Build.VERSION.RELEASE);

    }


}
