package com.valdanex.carlosmarana.u_tad.new_version.Controllers.Activities;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.valdanex.carlosmarana.u_tad.new_version.Interactors.ErrorsInteractor;
import com.valdanex.carlosmarana.u_tad.new_version.Manager.net.CheckInternet;
import com.valdanex.carlosmarana.u_tad.new_version.Models.VersionPlay;

/**
 * Launcher: keeps the app's version and the phone's data for error reports, then checks the
 * connection and the version before login.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            VersionPlay.setVersionPlay(packageInfo.versionName);
            VersionPlay.setVersionCode(packageInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The version is set first, since the phone data carries it.
        ErrorsInteractor.Companion.setPhoneData(this);
        CheckInternet.Companion.userWithoutInternet(this);
    }
}
