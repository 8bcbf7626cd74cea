package com.valdanex.carlosmarana.u_tad.new_version.Controllers.Activities;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.valdanex.carlosmarana.u_tad.R;
import com.valdanex.carlosmarana.u_tad.new_version.Adapters.NoticesRecyclerViewAdapter;
import com.valdanex.carlosmarana.u_tad.new_version.Interactors.MenuServiciosInteractor;
import com.valdanex.carlosmarana.u_tad.new_version.Navigator.Navigator;
import com.valdanex.carlosmarana.u_tad.new_version.Utils.Permissions;
import com.valdanex.carlosmarana.u_tad.new_version.Utils.TitleChangeInterfaceListener;

/**
 * The services menu: the bottom bar shows the bus check, routes, info, news and car sharing in the
 * container; the options menu opens history, forum and profile, and logs out.
 */
public class MenuServiciosActivity extends AppCompatActivity implements TitleChangeInterfaceListener,
        NoticesRecyclerViewAdapter.OnNewsClickListener {

    /**
     * The live menu, for code that has no activity of its own at hand.
     */
    private static MenuServiciosActivity activityContext;

    public static MenuServiciosActivity getActivityContext() {
        return activityContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_servicios);
        activityContext = this;
        // The signed-in student's email is shown under the title.
        getSupportActionBar().setSubtitle(getIntent().getStringExtra("Email"));

        BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(item -> {
            switch (item.getItemId()) {
                case R.id.navigation_bus:
                    Navigator.showTarjetaFragment(R.id.container, getFragmentManager());
                    break;
                case R.id.navigation_routes:
                    Navigator.showRutasFragment(R.id.container, getFragmentManager());
                    break;
                case R.id.navigation_info:
                    Navigator.showInfoFragment(R.id.container, getFragmentManager());
                    break;
                case R.id.navigation_news:
                    Navigator.showNewsFragment(R.id.container, getFragmentManager());
                    break;
                case R.id.navigation_car:
                    Navigator.showCompartirOBuscarFragment(R.id.container, getFragmentManager());
                    break;
            }
            return true;
        });

        if (savedInstanceState == null) {
            Navigator.showTarjetaFragment(R.id.container, getFragmentManager());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_servicios, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_historic:
                Navigator.navigateToHistoricActivity(this);
                return true;
            case R.id.action_forum:
                Navigator.navigateToForumActivity(this);
                return true;
            case R.id.action_profile:
                Navigator.navigateToProfileActivity(this);
                return true;
            case R.id.action_logout:
                MenuServiciosInteractor.closeSession(this);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void changeTitle(@NonNull String title) {
        setTitle(title);
    }

    @Override
    public void onNewClicked() {
        Navigator.navigateToNewsDetailActivity(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (Permissions.getPermissionHelper() != null) {
            Permissions.getPermissionHelper().onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
