/*
 * Turns a scanned QR into a bus check. The code is taken from the scan and matched to one of two
 * routes, and the route and time are written into the shared Logs_Model before the student record
 * is read. When the code matches, the student's bus service becomes the result, students without
 * it also get their days left read, and the response screen opens. closeSession clears the Azure
 * token cache and returns to login without history.
 */
package com.valdanex.carlosmarana.u_tad.new_version.Interactors;

import android.app.Activity;

import com.valdanex.carlosmarana.u_tad.new_version.Controllers.Activities.MenuServiciosActivity;
import com.valdanex.carlosmarana.u_tad.new_version.Manager.db.AlumnosDao;
import com.valdanex.carlosmarana.u_tad.new_version.Manager.db.DaysDao;
import com.valdanex.carlosmarana.u_tad.new_version.Manager.net.AzureMethods;
import com.valdanex.carlosmarana.u_tad.new_version.Models.Alumnos_Autobus;
import com.valdanex.carlosmarana.u_tad.new_version.Models.DaysLeft;
import com.valdanex.carlosmarana.u_tad.new_version.Models.Logs_Model;
import com.valdanex.carlosmarana.u_tad.new_version.Navigator.Navigator;
import com.valdanex.carlosmarana.u_tad.new_version.Utils.AzureServiceClient;
import com.valdanex.carlosmarana.u_tad.new_version.Utils.Constants;
import com.valdanex.carlosmarana.u_tad.new_version.Utils.ManageDialogs;

import me.dm7.barcodescanner.zbar.Result;

/**
 *
 * Clase MenuServiciosInteractor
 *
 *  Manejador de logica de negocio del menu de servicios
 */

public class MenuServiciosInteractor {

    static Logs_Model logs_model = Logs_Model.getInstance();
    /**
     * Raw contents of the last scan, kept between calls.
     */
    static String qr;


    public static void parseQr(Result codigo , Activity activity) {

        try {
            qr = codigo.getContents();
            // Splits on every "=", so "host/?c=abc" gives "abc" and "a=b=c" gives "b"; text
            // without "=" is used whole.
            String[] partes = qr.split("=");
            // Si el QR contiene una URL con parámetro, se usa el valor tras el "="
            String codigoQr = partes.length > 1 ? partes[1] : qr;

            // setRoute records the route and reads the student for any code, and only its return
            // value says whether the code was one of the two known ones.
            if (setRoute(codigoQr,activity)) {
                // Each check starts from the student's own service, whatever an earlier check gave;
                // without the bus, a day left makes it valid, and the first one is sent to Azure.
                logs_model.setResultLog(String.valueOf(Alumnos_Autobus.getInstance().getBus()));
                boolean withoutBus = logs_model.getResultLog().equals("false");
                if (withoutBus)
                    DaysDao.read(logs_model.getEmailLog(), activity, "Days");
                // Boolean.TRUE.equals treats a null flag as false, so pushDays stays false unless
                // both conditions hold.
                AzureMethods.pushDays = withoutBus && Boolean.TRUE.equals(DaysLeft.getInstance().getPushDayToAzure());
                Navigator.navigateToResponseActivity(activity);
            }

        }catch (Exception e){
            // Any exception in the steps above, such as null scan contents failing at split, shows
            // this dialog and reports a generic read error.
            ManageDialogs.Companion.createAndShowDialogWithButtons("Fallo de lectura del QR, vuelva a probar. Si el problema persiste puedes descargarte cualquier lector de QR del PlayStore, leer el QR y navegar a la URL que te mostrará la aplicación","Fallo de lectura",activity,"Volver",null);
            AzureMethods.pushErrorsAzure(AzureServiceClient.getInstance(activity),"Error: Fallo de lectura del qr","Clase: MenuServiciosInteractor, Método: parseQr");
        }
    }


    /**
     * Stamps the route, null for an unknown code, and the current time, then reads the student by
     * the logged e-mail using the menu activity's static context rather than a passed one.
     */
    public static void setRouteHour(String destino ){

        logs_model.setRoute(destino);
        String date = Constants.getDate("dd/MM/yyyy HH:mm");
        logs_model.setCheckTime(date);
        AlumnosDao.read(logs_model.getEmailLog(), MenuServiciosActivity.getActivityContext(),"Alumnos");

    }

    public static Boolean setRoute (String qr, Activity activity){

        Boolean confirm = false;
        String destino = null;

        // Only the two exact strings below match, each giving a route name; any other string shows
        // the wrong-QR dialog and reports the code.
        switch (qr){

            case "kjht984fkjdsh" :
                confirm = true;
                destino="Moncloa";
                break;

            case "56ers4g56ersa" :
                confirm = true;
                destino="Pza. Castilla";
                break;


            default:
                ManageDialogs.Companion.createAndShowDialogWithButtons("Este qr no pertenece a los servicios de U-tad, vuelva a intentarlo","QR Incorrecto",activity,"Volver",null);
                AzureMethods.pushErrorsAzure(AzureServiceClient.getInstance(activity),"Error: Qr falso. " + qr,"Clase: MenuServiciosInteractor, Método: setRoute");
                break;

        }

        setRouteHour(destino);
        return confirm ;
    }

    public static void closeSession (Activity activity){
        AzureMethods.clearTokenCache(activity);
        // The cast requires the caller to be a MenuServiciosActivity; the token cache is cleared
        // before navigating.
        Navigator.navigateToLoginWithOutHistory((MenuServiciosActivity) activity);
    }


}
