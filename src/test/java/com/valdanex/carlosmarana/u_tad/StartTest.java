/*
 * Tests the start screen's path to login. MainActivity records phone data for error reports,
 * checks the connection and asks the backend for the current version, then opens LoginActivity
 * with a two-flag CHECK_RESULT. Changing the backend's version object before setup brings up the
 * optional or forced update dialog, and an offline phone gets a connection dialog that retries.
 */
package com.valdanex.carlosmarana.u_tad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Looper;

import com.valdanex.carlosmarana.u_tad.new_version.Controllers.Activities.LoginActivity;
import com.valdanex.carlosmarana.u_tad.new_version.Controllers.Activities.MainActivity;
import com.valdanex.carlosmarana.u_tad.new_version.Models.Errors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Phone data, connection, version check, then login. */
public class StartTest extends AppTestBase {

    @Test
    public void sameVersionOpensLoginWithTheCheckResult() {
        Robolectric.buildActivity(MainActivity.class).setup();

        LoginActivity login = open(LoginActivity.class);
        // The same version gives both flags false, and the Errors singleton keeps the app version
        // and device model for later reports.
        assertArrayEquals(new boolean[]{false, false}, login.getIntent().getBooleanArrayExtra("CHECK_RESULT"));
        assertEquals("1.0", Errors.getInstance().getVersionPlayError());
        assertEquals(Build.MODEL, Errors.getInstance().getModel());
    }

    @Test
    public void optionalUpdateLetsTheUserGoOnLater() {
        // A higher versionCode makes the update optional.
        backend.data.getAsJsonObject("version").addProperty("versionCode", 2);
        Robolectric.buildActivity(MainActivity.class).setup();

        AlertDialog dialog = updateDialog();
        assertEquals("Por favor, actualiza la app cuando puedas para tener todas las mejoras que hemos aplicado",
                shadowOf(dialog).getMessage().toString());
        // Declining still opens login, now with the first flag true.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertArrayEquals(new boolean[]{true, false}, open(LoginActivity.class).getIntent().getBooleanArrayExtra("CHECK_RESULT"));
    }

    @Test
    public void forcedUpdateOnlyOffersTheStore() {
        // A newer versionPlay with force set makes the update forced.
        backend.data.getAsJsonObject("version").addProperty("versionPlay", "2.0");
        backend.data.getAsJsonObject("version").addProperty("force", true);
        Robolectric.buildActivity(MainActivity.class).setup();

        AlertDialog dialog = updateDialog();
        // Only the store button can be used. It opens the market page for the app's package, and
        // no login screen follows.
        assertFalse(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=com.valdanex.carlosmarana.u_tad", store.getDataString());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void offlineShowsTheConnectionDialogUntilConnected() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is saved so it can be restored before the retry.
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Robolectric.buildActivity(MainActivity.class).setup();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Error de conexión", shadowOf(dialog).getTitle().toString());
        assertTrue(dialog.isShowing());
        // Restoring the network before pressing the positive button lets the retry pass, so login
        // opens.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        open(LoginActivity.class);
    }

    private static AlertDialog updateDialog() {
        // The update dialog appears only after the version answer arrives, so the helper waits for
        // it and then checks its title.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("¡Hemos subido de nivel!", shadowOf(dialog).getTitle().toString());
        return dialog;
    }
}
