/*
 * Records the outcome of a check held in the shared Logs_Model singleton and shows it on a window
 * that is hidden from screenshots. onCreate binds the public static views first and then branches
 * on connectivity. Online, the log is pushed to Azure through AzureMethods, and the activity is
 * handed along for the response view; a days record may follow. Offline, the log is written to the
 * local "Logs" table and ResponseInteractor fills the screen instead. Code outside the activity
 * reaches the views through the static fields, so they are bound before either branch runs.
 */
package com.valdanex.carlosmarana.u_tad.new_version.Controllers.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextClock;
import android.widget.TextView;

import com.valdanex.carlosmarana.u_tad.R;
import com.valdanex.carlosmarana.u_tad.new_version.Interactors.ResponseInteractor;
import com.valdanex.carlosmarana.u_tad.new_version.Manager.db.LogsDao;
import com.valdanex.carlosmarana.u_tad.new_version.Manager.net.AzureMethods;
import com.valdanex.carlosmarana.u_tad.new_version.Manager.net.CheckInternet;
import com.valdanex.carlosmarana.u_tad.new_version.Models.DaysLeft;
import com.valdanex.carlosmarana.u_tad.new_version.Models.Logs_Model;
import com.valdanex.carlosmarana.u_tad.new_version.Utils.AzureServiceClient;

public class ResponseActivity extends AppCompatActivity {

    /**
     * Every logged value below is read from this singleton, so it has to be filled before this
     * activity is created.
     */
    static Logs_Model logs_model = Logs_Model.getInstance();
    LogsDao logsDao = new LogsDao();
    public static ImageView ivResponse;
    public static ImageView ivRandom;
    public static TextView tvUsuario;
    public static TextView tvRuta;
    public static TextView tvHoraRuta;
    public static TextView tvResponse;
    public static TextView tvDate;
    public static TextClock tReloj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_response);

        // Show the Up button in the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // FLAG_SECURE keeps the window out of screenshots and screen recordings.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        // Views are bound before the branches below, because those branches pass this activity to
        // code that may write into them.
        ivResponse = (ImageView) findViewById(R.id.imagenResponse);
        ivRandom = (ImageView) findViewById(R.id.imagenRandom);
        tvUsuario = (TextView) findViewById(R.id.tvUsuario);
        tvRuta = (TextView) findViewById(R.id.tvRuta);
        tvHoraRuta = (TextView) findViewById(R.id.tvHoraRuta);
        tvResponse = (TextView) findViewById(R.id.tvResponse);
        tvDate = (TextView) findViewById(R.id.tvDate);

        if (CheckInternet.Companion.isOnline(this)) {
            AzureMethods.pushLogsAzureAndSetResponseView(AzureServiceClient.getInstance(this), logs_model.getRoute(),
                    logs_model.getCheckTime(), logs_model.getEmailLog(), logs_model.getResultLog(),
                    logs_model.getTipo(), logs_model.getVersionPlay(), this);
            try {
                // The days record is sent only when AzureMethods.pushDays is set and DaysLeft
                // reports exactly 5. Any exception in this block ends onCreate early with no
                // further handling.
                if (AzureMethods.pushDays && DaysLeft.getInstance().getDays() == 5) {
                    AzureMethods.pushDaysAzure(AzureServiceClient.getInstance(this), logs_model.getEmailLog(), this);
                }
            } catch (Exception e) {
                return;
            }

        } else {
            // The table is created (flag true) before the insert. The local row stores origin and
            // destination separately, while the online push sends a single route value.
            logsDao.createTable("Logs", true, this);
            logsDao.insert(logs_model.getOrigin(), logs_model.getDestination(), logs_model.getCheckTime(),
                    logs_model.getEmailLog(), logs_model.getResultLog(), logs_model.getTipo(),
                    logs_model.getVersionPlay(), "Logs",this);
            ResponseInteractor.setDataResponse(this);
        }

    }


    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true without inflating anything leaves the options menu empty.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
}
