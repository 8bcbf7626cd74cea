package com.valdanex.carlosmarana.u_tad.new_version.Controllers.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ViewSwitcher;

import com.valdanex.carlosmarana.u_tad.R;
import com.valdanex.carlosmarana.u_tad.new_version.Adapters.HistoricRecyclerViewAdapter;
import com.valdanex.carlosmarana.u_tad.new_version.Manager.net.AzureMethods;
import com.valdanex.carlosmarana.u_tad.new_version.Models.Historic;
import com.valdanex.carlosmarana.u_tad.new_version.Models.Logs_Model;

/**
 * The signed-in student's checks: a loading view until they are downloaded, then the list.
 */
public class HistoricActivity extends AppCompatActivity {

    public RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_historic);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView_historic);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        AzureMethods.downloadHistoric(Logs_Model.getInstance().getEmailLog(), (ViewSwitcher) findViewById(R.id.viewSwitcher), this);
    }

    public void updateAdapter() {
        recyclerView.setAdapter(new HistoricRecyclerViewAdapter(Historic.historicList));
    }
}
