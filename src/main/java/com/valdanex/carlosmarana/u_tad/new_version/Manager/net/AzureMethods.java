/*
 * Static helpers that connect the app to an Azure Mobile Services backend and copy the results
 * into local DAOs and shared singleton models. At sign-in, getUserLoginEmail reads the
 * authenticated user's id over HTTP. checkMailInAzure then runs downloadAlumnos on a pool thread
 * to find the student by email, and afterwards records the result and navigates on the main
 * thread. Other methods push ride logs, day counts and shared-car rows, fetch the ride history and
 * shared cars, and cache the auth token in SharedPreferences. Many failure paths report through
 * pushErrorsAzure. Static fields carry state between calls, so some methods rely on earlier ones,
 * as downloadSharedCars does on the sign-in lookup.
 */
package com.valdanex.carlosmarana.u_tad.new_version.Manager.net;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.ViewSwitcher;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.microsoft.windowsazure.mobileservices.MobileServiceClient;
import com.microsoft.windowsazure.mobileservices.authentication.MobileServiceUser;
import com.microsoft.windowsazure.mobileservices.table.MobileServiceTable;
import com.valdanex.carlosmarana.u_tad.R;
import com.valdanex.carlosmarana.u_tad.new_version.Controllers.Activities.HistoricActivity;
import com.valdanex.carlosmarana.u_tad.new_version.Controllers.Activities.ResponseActivity;
import com.valdanex.carlosmarana.u_tad.new_version.Interactors.ResponseInteractor;
import com.valdanex.carlosmarana.u_tad.new_version.Manager.db.AlumnosDao;
import com.valdanex.carlosmarana.u_tad.new_version.Manager.db.DaysDao;
import com.valdanex.carlosmarana.u_tad.new_version.Models.Alumnos_Autobus;
import com.valdanex.carlosmarana.u_tad.new_version.Models.DaysLeft;
import com.valdanex.carlosmarana.u_tad.new_version.Models.Errors;
import com.valdanex.carlosmarana.u_tad.new_version.Models.Historic;
import com.valdanex.carlosmarana.u_tad.new_version.Models.Logs_Model;
import com.valdanex.carlosmarana.u_tad.new_version.Models.SharedCarUsers;
import com.valdanex.carlosmarana.u_tad.new_version.Navigator.Navigator;
import com.valdanex.carlosmarana.u_tad.new_version.Utils.AzureServiceClient;
import com.valdanex.carlosmarana.u_tad.new_version.Utils.Constants;
import com.valdanex.carlosmarana.u_tad.new_version.Utils.ManageDialogs;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AzureMethods {

    /**
     * Student row found by the latest downloadAlumnos, or null when none matched; read by
     * checkMailInAzure's onPostExecute and by downloadSharedCars.
     */
    private static Alumnos_Autobus alumnosAutobus;
    /**
     * Raw query result, kept in a field so the IndexOutOfBoundsException handler can check whether
     * it was empty.
     */
    private static List<Alumnos_Autobus> listAlumnos;
    private static DaysLeft daysLeft;
    /**
     * Singleton whose pushDayToAzure flag downloadDays sets and pushDaysAzure reads to decide
     * whether a DaysLeft row must be inserted.
     */
    private static DaysLeft daysLeftBoolean = DaysLeft.getInstance();
    private static Logs_Model logs_modelObject = Logs_Model.getInstance();
    /**
     * Created in onPreExecute and dismissed in onPostExecute of the same task; a second concurrent
     * sign-in check would replace the reference.
     */
    private static ProgressDialog progressDialog;
    /**
     * Supplies the device fields of every error report and receives the signed-in email.
     */
    private static Errors errorsModel = Errors.getInstance();
    private static SharedCarUsers sharedCarUsersModel = SharedCarUsers.getInstance();
    public static Boolean pushDays = false;
    /**
     * Code parsed from the server's refusal in pushLogsAzureAndSetResponseView; written on the
     * pool thread and read in onPostExecute.
     */
    public static String error;

    /**
     * Sends an authenticated GET to Constants.URL and reads user_id from the first element of the
     * returned JSON array; with checkMail equal to 1 the student lookup also starts, and with any
     * other value the email is only recorded for error reports. An empty array makes
     * getJSONObject(0) throw JSONException, which is reported.
     */
    public static void getUserLoginEmail(final int checkMail, final Activity activity, final String mobileServiceAuthenticationToken) {
        RequestQueue queue = Volley.newRequestQueue(activity);
        // The queue serves this one request, so it is stopped once the answer or the error is in.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Constants.URL, response -> {
            queue.stop();
            try {
                String email;
                JSONArray json_array = new JSONArray(response);
                if (checkMail == 1) {
                    email = json_array.getJSONObject(0).getString("user_id");
                    checkMailInAzure(email, activity);
                }
                errorsModel.setEmailError(json_array.getJSONObject(0).getString("user_id"));

            } catch (JSONException e) {
                AzureMethods.pushErrorsAzure(AzureServiceClient.getInstance(activity), "Error: No hemos podido encontrar el email" + e.getMessage(), "Clase: AzureMethods, Método: getUserLoginEmail1");
            }
        }, error -> {
            queue.stop();
            AzureMethods.pushErrorsAzure(AzureServiceClient.getInstance(activity), "Error: " + error.getMessage(), "Clase: AzureMethods, Método: getUserLoginEmail2");
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("X-ZUMO-AUTH", mobileServiceAuthenticationToken);
                params.put("Content-type", "application/json");

                return params;
            }
        };
        // Volley.newRequestQueue returns a started queue, so adding the request sends it.
        queue.add(stringRequest);
    }

    /**
     * onPreExecute shows the dialog on the calling thread, doInBackground blocks on the Azure
     * query, and onPostExecute records the outcome and navigates on the main thread.
     */
    private static void checkMailInAzure(final String email, final Activity activity) {

        AsyncTask<Void, Void, Void> checkNameAsyn = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // downloadAlumnos catches its own exceptions, so this handler sees only what
                    // escapes them.
                    downloadAlumnos(email,activity);

                } catch (Exception e) {
                    AzureMethods.pushErrorsAzure(AzureServiceClient.getInstance(activity), "Error: " + e.getMessage(), "Clase: AzureMethods, Método: checkMailinAzureDoInBackground");
                }
                return null;
            }

            @Override
            protected void onPreExecute() {
                progressDialog = new ProgressDialog(activity);
                ManageDialogs.Companion.dialogFilter(progressDialog);
            }

            @Override
            protected void onPostExecute(final Void param) {
                try {
                    // alumnosAutobus is null when the lookup did not find the email.
                    if (alumnosAutobus == null) {
                        logs_modelObject.setResultLog("false");
                        logs_modelObject.setEmailLog(email);
                    } else {
                        // A match stores the student's bus as text, so the log result is either
                        // "false" or that value.
                        logs_modelObject.setResultLog(alumnosAutobus.getBus().toString());
                    }
                    // Navigation happens in both cases, with the email passed along whether or not
                    // it matched.
                    Navigator.navigateToMenuBusActivity(activity, email, activity);
                    progressDialog.dismiss();
                } catch (Exception e1) {
                    e1.printStackTrace();
                    AzureMethods.pushErrorsAzure(AzureServiceClient.getInstance(activity), "Error: " + e1.getMessage(), "Clase: AzureMethods, Método: checkMailinAzurePostExecute");
                }
            }
        };
        runAsyncTask(checkNameAsyn);
    }

    /**
     * Runs on a pool thread because execute().get() blocks until Azure answers. A match sets
     * alumnosAutobus, the Alumnos_Autobus singleton and a local "Alumnos" row. With no match,
     * get(0) on the empty list throws, alumnosAutobus stays null and checkMailInAzure logs
     * "false".
     */
    private static void downloadAlumnos(final String email, final Activity activity){
        MobileServiceClient mClient = AzureServiceClient.getInstance(activity);

        MobileServiceTable<Alumnos_Autobus> alumnosTable = mClient.getTable("Alumnos_Autobus", Alumnos_Autobus.class);
        // Each lookup starts without the records of an earlier sign-in in this process.
        alumnosAutobus = null;
        Alumnos_Autobus.setInstanceAlumno(null);
        AlumnosDao.user = null;
        SharedCarUsers.setInstance(new SharedCarUsers());
        try{
            listAlumnos = alumnosTable.where().field("email").eq(email).execute().get();
            alumnosAutobus = listAlumnos.get(0);
            Alumnos_Autobus.setInstanceAlumno(alumnosAutobus);
            AlumnosDao.insert(alumnosAutobus.getEmail(), alumnosAutobus.getBus() , alumnosAutobus.getUser(),"Alumnos", activity);

        } catch (IndexOutOfBoundsException e) {
            // Only an empty result creates the local table; an index error raised elsewhere in the
            // block is just reported.
            if (listAlumnos.size() == 0) {
                //Cuando no encuentro el email creo una tabla Days vacía.
                DaysDao daysDao = new DaysDao();
                daysDao.createTable("Days", true, activity);
            }
            AzureMethods.pushErrorsAzure(AzureServiceClient.getInstance(activity), "Error: Email no encontrado en Alumnos_Autobus", "Clase: AzureMethods, Método: downloadAlumnos");
        } catch (Exception e) {
            // Other failures are reported with their message; if the local insert fails,
            // alumnosAutobus has already been set.
            AzureMethods.pushErrorsAzure(AzureServiceClient.getInstance(activity), "Error: " + e.getMessage(), "Clase: AzureMethods, Método: downloadAlumnos");
        }
    }

    /**
     * THREAD_POOL_EXECUTOR lets these tasks run side by side instead of queuing on AsyncTask's
     * default serial executor, so one blocked query does not hold up the others.
     */
    private static AsyncTask<Void, Void, Void> runAsyncTask(AsyncTask<Void, Void, Void> task){
        return task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Inserts a LogsV2 row built from the arguments, with the last field null. A refusal reaches
     * the catch as an ExecutionException whose cause message is parsed as JSON for its "error"
     * key. Example: a cause message of {"error":"KO02"} makes onPostExecute set the result log to
     * "false", show R.string.KO02 in ResponseActivity.tvResponse and report the code.
     */
    public static void pushLogsAzureAndSetResponseView(MobileServiceClient client, String email, String bus, String user, String uuid, String day, String time, final Activity activity){

        MobileServiceTable<Logs_Model> logsTable = client.getTable("LogsV2", Logs_Model.class);
        final Logs_Model logs_model = new Logs_Model(email, bus, user, uuid, day, time,null);
        // Each push starts without the code of an earlier refusal.
        error = null;

        AsyncTask<Void, Void, Void> sendData = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try{
                    logsTable.insert(logs_model).get();
                } catch (InterruptedException | ExecutionException e) {
                    try {
                        // If the cause message is not JSON with an "error" key, error stays null
                        // and onPostExecute runs no refusal handling.
                        JSONObject jSONObject = new JSONObject(e.getCause().getMessage());
                        AzureMethods.error = jSONObject.getString("error");

                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }

                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // error holds the code of this push's refusal, if any.
                if(error != null){
                    // Any code sets the result to "false", but only the four listed codes change
                    // the response text.
                    logs_modelObject.setResultLog("false");

                    if(error.equals("KO01")){
                        ResponseActivity.tvResponse.setText(R.string.KO01);
                        AzureMethods.pushErrorsAzure(AzureServiceClient.getInstance(activity), "KO01: El usuario ya ha subido en esta ruta", "Clase: AzureMethods, Método: pushLogsAzureAndSetResponseView");
                    }else if (error.equals("KO02")){
                        ResponseActivity.tvResponse.setText(R.string.KO02);
                        AzureMethods.pushErrorsAzure(AzureServiceClient.getInstance(activity), "KO02: U-tad no dispone de rutas en este horario", "Clase: AzureMethods, Método: pushLogsAzureAndSetResponseView");
                    }else if (error.equals("KO03")){
                        ResponseActivity.tvResponse.setText(R.string.KO03);
                        AzureMethods.pushErrorsAzure(AzureServiceClient.getInstance(activity), "KO03: El usuario ha montado en otra ruta recientemente", "Clase: AzureMethods, Método: pushLogsAzureAndSetResponseView");
                    }else if (error.equals("KO04")){
                        ResponseActivity.tvResponse.setText(R.string.KO04);
                        AzureMethods.pushErrorsAzure(AzureServiceClient.getInstance(activity), "KO04: El usuario no tiene esta ruta contratada", "Clase: AzureMethods, Método: pushLogsAzureAndSetResponseView");
                    }
                }
                // Runs whether or not the push was refused, after the result log has been updated.
                ResponseInteractor.setDataResponse(activity);

            }
        };
        runAsyncTask(sendData);
    }

    /**
     * Blocks on the query, so it is called from pushDaysAzure's doInBackground. A found row stores
     * its days locally and clears the push flag. With no row, get(0) throws, the flag is set and 5
     * days are stored. Example: a new email leaves pushDayToAzure true and the local count at 5.
     */
    public static void downloadDays(final String email, final Activity activity){

        MobileServiceClient mClient = AzureServiceClient.getInstance(activity);
        MobileServiceTable<DaysLeft> daysTable = mClient.getTable("DaysLeft", DaysLeft.class);
        // Each call starts without the row that an earlier call found.
        daysLeft = null;
        try{
            daysLeft = daysTable.where().field("email").eq(email).execute().get().get(0);
            DaysDao.insert(email, daysLeft.getDays(), "Days", activity);
            // False tells pushDaysAzure that the server already has a row for this email.
            daysLeftBoolean.setPushDayToAzure(false);

        }catch (IndexOutOfBoundsException e){
            //Error cuando el email no se encuentra en daysLeft y ahora insertamos el usuario con los días predefinidos.
            AzureMethods.pushErrorsAzure(AzureServiceClient.getInstance(activity), "Error: Email no encontrado en days", "Clase: AzureMethods, Método: downloadDays");
            // No row was found for this email, so the default of 5 days is stored locally.
            if(daysLeft == null){
                daysLeftBoolean.setPushDayToAzure(true);
                DaysDao.insert(email, 5, "Days", activity);
            }

        } catch (Exception e) {
            // Other failures leave the push flag as an earlier call left it, since daysLeftBoolean
            // is a shared singleton.
            AzureMethods.pushErrorsAzure(AzureServiceClient.getInstance(activity), "Error: " + e, "Clase: AzureMethods, Método: downloadDays");
        }

    }

    /**
     * The row prepared for the server holds 4 days, while downloadDays stores 5 locally for a
     * missing row. Example: for a new email the local count becomes 5, a DaysLeft row with 4 is
     * inserted, and if that insert fails DaysDao.insert is called with 4.
     */
    public static void pushDaysAzure(MobileServiceClient client, final String email, final Activity activity){
        MobileServiceTable<DaysLeft> daysAzure = client.getTable("DaysLeft", DaysLeft.class);
        final DaysLeft days = new DaysLeft(email, 4);

        AsyncTask<Void, Void, Void> sendData = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try{
                    //Compruebo y actualizo los días que el usuario lleva subidos con la cuenta.
                    AzureMethods.downloadDays(email, activity);

                    // Only an email that downloadDays found no row for gets a new one.
                    if (Boolean.TRUE.equals(daysLeftBoolean.getPushDayToAzure()))
                        daysAzure.insert(days).get();
                } catch (InterruptedException | ExecutionException e) {
                    // A failed server insert stores 4 days locally.
                    DaysDao.insert(email, 4, "Days", activity);

                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
            }
        };
        runAsyncTask(sendData);
    }

    /**
     * Fire-and-forget report: the row is built now from the message, the code and the current
     * device fields of errorsModel, and it is inserted on a pool thread.
     */
    public static void pushErrorsAzure(MobileServiceClient client, String error, String code){
        MobileServiceTable<Errors> errorsTable = client.getTable("Errors", Errors.class);
        // The email and device fields are read when the report is created, not when it is sent.
        final Errors errorsUser = new Errors(error, errorsModel.getEmailError(), errorsModel.getModel(), errorsModel.getVersionAndroid(), errorsModel.getVersionPlayError(), code, errorsModel.getUuid(), errorsModel.getInternet());

        AsyncTask<Void, Void, Void> sendData = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try{
                    errorsTable.insert(errorsUser).get();
                } catch (InterruptedException | ExecutionException ignored) { }
                return null;
            }
        };
        runAsyncTask(sendData);
    }

    /**
     * Reads the user's rows from the same LogsV2 table that pushLogsAzureAndSetResponseView
     * writes, mapped as Historic objects, into the static Historic.historicList. onPostExecute
     * refreshes the adapter and moves the switcher to its next view even when the query failed, in
     * which case the list keeps its previous value.
     */
    public static void downloadHistoric(final String email, final ViewSwitcher viewSwitcher, final HistoricActivity historicActivity) {
        MobileServiceClient mClient = AzureServiceClient.getInstance(historicActivity);

        final MobileServiceTable<Historic> historicTable = mClient.getTable("LogsV2", Historic.class);

        AsyncTask<Void, Void, Void> checkData = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    Historic.historicList = historicTable.where().field("email").eq(email).execute().get();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                historicActivity.updateAdapter();
                viewSwitcher.showNext();
            }
        };
        runAsyncTask(checkData);
    }

    /**
     * Runs two queries in order: every row with compartir true goes into sharedCarList, then the
     * student's own row. A failure in the second step leaves the first list in place.
     */
    public static void downloadSharedCars(final Activity activity){
        MobileServiceClient mClient = AzureServiceClient.getInstance(activity);

        final MobileServiceTable<SharedCarUsers> sharedCarsTable = mClient.getTable("positionUser", SharedCarUsers.class);

        AsyncTask<Void, Void, Void> checkData = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    SharedCarUsers.sharedCarList = sharedCarsTable.where().field("compartir").eq(true).execute().get();
                    // Depends on alumnosAutobus having been set by this sign-in's lookup; if it is
                    // null this throws, the exception is only printed, and the student's own row
                    // stays the empty one that the sign-in started with.
                    SharedCarUsers.sharedCarMyInfo = sharedCarsTable.where().field("email").eq(alumnosAutobus.getEmail()).execute().get();
                    // The screens work on the shared instance, which becomes the student's own row.
                    SharedCarUsers.setInstance(SharedCarUsers.sharedCarMyInfo.get(0));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
            }
        };
        runAsyncTask(checkData);
    }

    /**
     * Sends the update on a pool thread and returns nothing to the caller, so the outcome is
     * visible only through the error report.
     */
    public static void pushShareCar(MobileServiceClient client, final SharedCarUsers myInfoCompartir){
        MobileServiceTable<SharedCarUsers> compartirTable = client.getTable("positionUser", SharedCarUsers.class);

        AsyncTask<Void, Void, Void> sendData = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                try{
                    // This is an update rather than an insert, so the object must carry the id of
                    // an existing positionUser row; a refusal is reported like any other error.
                    compartirTable.update(myInfoCompartir).get();
                } catch (InterruptedException | ExecutionException e) {
                    // The report uses the same client that attempted the update.
                    AzureMethods.pushErrorsAzure(client, "Error: " + e.getMessage(), "Clase: AzureMethods, Método: pushShareCar");
                }

                return null;
            }
        };
        runAsyncTask(sendData);
    }

    //Security Methods Azure
    public static void cacheUserToken(MobileServiceUser user, Context context)
    {
        // Stores the user id and auth token under "uid" and "tkn" in the private
        // "utad.loginPreferences" file that loadUserTokenCache reads.
        SharedPreferences prefs = context.getSharedPreferences("utad.loginPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("uid", user.getUserId());
        editor.putString("tkn", user.getAuthenticationToken());
        // commit writes synchronously, so a loadUserTokenCache call right after this one sees the
        // new values.
        editor.commit();
    }

    /**
     * Returns true only when both keys are present; then it rebuilds the user and makes it the
     * client's current user, so later table calls carry its token. Example: "uid" present but
     * "tkn" missing returns false and leaves the client unchanged.
     */
    public static boolean loadUserTokenCache(MobileServiceClient client, Context context)
    {
        SharedPreferences prefs = context.getSharedPreferences("utad.loginPreferences", Context.MODE_PRIVATE);
        String userId = prefs.getString("uid", null);
        if (userId == null)
            return false;
        String token = prefs.getString("tkn", null);
        if (token == null)
            return false;
        MobileServiceUser user = new MobileServiceUser(userId);
        user.setAuthenticationToken(token);
        client.setCurrentUser(user);
        return true;
    }

    public static void clearTokenCache(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("utad.loginPreferences", Context.MODE_PRIVATE);
        // Clearing the whole file removes both keys, so the next loadUserTokenCache returns false.
        preferences.edit().clear().commit();
    }



}
