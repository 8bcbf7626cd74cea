/*
 * Holds app-wide values: backend table names, the auth header name, a request code, the backend
 * addresses and dialog text. It also has two small helpers, one to format the current time and one
 * to close an activity after a delay.
 */
package com.valdanex.carlosmarana.u_tad.new_version.Utils;

import android.app.Activity;
import android.os.CountDownTimer;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Constants {
    public static final String appServices = "YOUR_APP_SERVICE_NAME";
    /**
     * The JVM system property version.url points the version check elsewhere (a stand-in, say).
     */
    public static final String versionURL = System.getProperty("version.url", "https://api-backend.example/api/versionPlay");
    public static final String Tablabd = "Alumnos_Autobus";
    public static final String Daysbd = "DaysLeft";
    public static final String Logbd = "LogsV2";
    public static final String Errorbd = "Errors";

    // Codes
    public static final int AZURE_LOGIN_REQUEST_CODE = 1;

    // Auth
    public static final String Auth = "X-ZUMO-AUTH";
    /**
     * The JVM system property backend.url points the app at another backend (a stand-in, say).
     */
    public static final String URLAd = System.getProperty("backend.url", "https://mobile-backend.example");
    /**
     * Built once when the class loads by appending /.auth/me to URLAd. With backend.url set to a
     * host root, the value is that root followed by /.auth/me, and changing the property after
     * loading has no effect.
     */
    public static final String URL = URLAd + "/.auth/me";

    /**
     * Tablacc and SharedCarsDB hold the same table name, so either refers to the same backend
     * table.
     */
    public static final String Tablacc = "positionUser";
    public static final String SharedCarsDB = "positionUser";
    public static final String messageDialog = "Este servicio va dirigido a aquellos alumnos interesados en compartir medio de transporte para venir al Centro.\n" +
            "\n" +
            "    Consiste en compartir la ubicación deseada con los demás alumnos del Centro  que estén interesados, haciéndola visible en un mapa con la finalidad de facilitar el contacto entre todos aquellos alumnos que quieran compartir medio de transporte,  y vivan en una misma zona.\n" +
            "\n" +
            "    Academia Ejemplo no hará bajo ningún concepto uso de la información de las direcciones compartidas a través de este servicio. Del mismo modo, Academia Ejemplo no se responsabiliza del uso fraudulento de este servicio o de cualquier uso distinto al de compartir tu dirección para encontrar compañeros y compartir medio de transporte, para el que fue creada esta funcionalidad.\n" +
            "\n" +
            "    Al pulsar compartir posición, entiendes y aceptas  las condiciones de uso citadas en el texto anterior";
    public static final String Versionbd = "Version";
    public static final String TAG = "MainActivityController";


    /**
     * Formats the current moment with a new SimpleDateFormat on each call, in the default locale.
     * For example, pattern yyyy-MM-dd gives year, month and day joined by dashes. An invalid
     * pattern throws IllegalArgumentException.
     */
    public static String getDate(String pattern) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        Date date = new Date();

        return dateFormat.format(date);
    }

    /**
     * Starts a timer that ticks every second and does nothing on each tick. After time
     * milliseconds onFinish closes act, so passing 5000 ends the activity about five seconds
     * later.
     */
    public static void setCountDown(long time, final Activity act) {
        new CountDownTimer(time, 1000) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                act.finish();
            }
        }.start();
    }
}
