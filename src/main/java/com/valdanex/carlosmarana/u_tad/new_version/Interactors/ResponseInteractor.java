/*
 * Shows the outcome of a bus check on ResponseActivity's static views, reading route, e-mail and
 * result from the shared Logs_Model. A result of "true" or "True" gives the green mark and a
 * congratulation, and anything else gives the red mark with a reason. Both paths fill in user,
 * route and time, play a sound and start the countdown, and then the mark blinks. The sound pool
 * is static and is rebuilt on each response.
 */
package com.valdanex.carlosmarana.u_tad.new_version.Interactors;

import android.app.Activity;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Handler;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

import com.valdanex.carlosmarana.u_tad.R;
import com.valdanex.carlosmarana.u_tad.new_version.Controllers.Activities.ResponseActivity;
import com.valdanex.carlosmarana.u_tad.new_version.Manager.db.AlumnosDao;
import com.valdanex.carlosmarana.u_tad.new_version.Manager.net.AzureMethods;
import com.valdanex.carlosmarana.u_tad.new_version.Manager.net.CheckInternet;
import com.valdanex.carlosmarana.u_tad.new_version.Models.Logs_Model;
import com.valdanex.carlosmarana.u_tad.new_version.Utils.Constants;

/**
 *
 * Clase ResponseInteractor
 *
 *  Manejador de logica de negocio de la response activity
 */

public class ResponseInteractor {

    static SoundPool soundPool;
    static int idCorrect, idIncorrect;
    static Logs_Model logs_model = Logs_Model.getInstance();
    /**
     * Last text chosen for the result; on success it holds the day, not the congratulation shown.
     */
    public static String response;


    public static void setDataResponse (Activity activity){

        String ruta = "Ruta: " + logs_model.getRoute();
        String usuario = AlumnosDao.user != null ?  "Usuario: " + AlumnosDao.user : "Usuario: " + logs_model.getEmailLog().split("@")[0];
        String hora = "Hora: " + Constants.getDate("HH:mm") ;

        // PONEMOS LA FECHA ACTUAL
        ResponseActivity.tvDate.setText(Constants.getDate("dd-MM-yyyy"));


        // Only those two spellings count as success; "TRUE", "false" or any other text takes the
        // failure branch.
        if(logs_model.getResultLog().equals("true") || logs_model.getResultLog().equals("True")) {
            // SI ES CORRECTO

            response = "Día: " + Constants.getDate("dd/MM");
            ResponseActivity.ivResponse.setImageResource(R.drawable.vverde);
            ResponseActivity.tvUsuario.setText(usuario);
            ResponseActivity.tvRuta.setText(ruta);
            ResponseActivity.tvResponse.setText("¡¡¡ENHORABUENA!!!");
            ResponseActivity.tvResponse.setTextColor(activity.getResources().getColor(R.color.green));
            ResponseActivity.tvHoraRuta.setText(hora);
            responseSound("yes",activity);
            Constants.setCountDown(10000L,activity);

        }
        else{
            // SI NO ES CORRECTO
            if (AzureMethods.error==null) {response = "Motivo: Usuario sin servicio contratado"; ResponseActivity.tvResponse.setText(response);}
            // Checked after the Azure-error test, so when offline this reason replaces the
            // no-service one; if neither holds, the text and response keep their earlier values.
            if (!CheckInternet.Companion.isOnline(activity)){response = "Motivo: No se puede comprobar ya que no tiene conexión "; ResponseActivity.tvResponse.setText(response);}
            ResponseActivity.tvResponse.setTextColor(activity.getResources().getColor(R.color.red_alert));
            ResponseActivity.ivResponse.setImageResource(R.drawable.xroja);
            ResponseActivity.tvUsuario.setText(usuario);
            ResponseActivity.tvRuta.setText(ruta);
            ResponseActivity.tvHoraRuta.setText(hora);
            responseSound("no",activity);
            Constants.setCountDown(10000L,activity);
        }

        // Alpha goes from 1 to 0 in 500 ms and back in reverse, endlessly, so the mark fades out
        // and in once a second.
        Animation fadeInOut = new AlphaAnimation(1, 0);
        fadeInOut.setDuration(500);
        fadeInOut.setInterpolator(new LinearInterpolator());
        fadeInOut.setRepeatCount(Animation.INFINITE);
        fadeInOut.setRepeatMode(Animation.REVERSE);
        ResponseActivity.ivResponse.startAnimation(fadeInOut);
    }


    public static void responseSound(final String estado , Activity activity) {

        // The pool of an earlier response is released before a new one takes its place.
        if (soundPool != null)
            soundPool.release();
        // API 21 and later use the builder with one stream; older devices use the deprecated
        // constructor with five streams on the music stream.
        if (Build.VERSION.SDK_INT >= 21) {
            soundPool = new SoundPool.Builder().setMaxStreams(1).build();
        }else {
            soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC,0);
        }

        // Both sounds are loaded on every call although only one plays; load returns sample ids
        // before the samples are ready.
        idCorrect = soundPool.load(activity,R.raw.correct,1);
        idIncorrect = soundPool.load(activity,R.raw.wrong,1);

        // Playing is delayed 100 ms on the calling thread's looper to give the asynchronous loads
        // time to finish.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Any state other than "yes" or "no" plays nothing.
                if(estado.equals("yes"))
                   soundPool.play(idCorrect,1,1,1,0,1);
                else if (estado.equals("no"))
                   soundPool.play(idIncorrect,1,1,1,0,1);
            }
        }, 100);

    }




}
