/*
 * Drives the bus check end to end through the shared test base: a student signs in, a code is
 * checked from the services menu, and then the test reads several results. These are the static
 * views, image and sound of ResponseActivity, the backend's LogsV2, DaysLeft and error rows, and
 * the phone's Logs and Days tables. LUCIA's checks pass, MARTA's are refused for having no
 * service, and PABLO's run on free days. Background work is awaited with waitFor, and the timed
 * close is driven by idling the main looper for set durations.
 */
package com.valdanex.carlosmarana.u_tad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.valdanex.carlosmarana.u_tad.new_version.Controllers.Activities.MenuServiciosActivity;
import com.valdanex.carlosmarana.u_tad.new_version.Controllers.Activities.QrScanner;
import com.valdanex.carlosmarana.u_tad.new_version.Controllers.Activities.ResponseActivity;
import com.valdanex.carlosmarana.u_tad.new_version.Interactors.ResponseInteractor;
import com.valdanex.carlosmarana.u_tad.new_version.Manager.db.OpenLocalDb;
import com.valdanex.carlosmarana.u_tad.new_version.Models.DaysLeft;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The bus check by QR, its response, free days and error reports. */
public class BusCheckTest extends AppTestBase {

    @Test
    public void validCheckIsGreenWithItsSoundAndClosesAfterTenSeconds() throws Exception {
        // kjht984fkjdsh is the code tied to the Moncloa route, as the route line asserted below
        // shows.
        ResponseActivity response = check(signIn(LUCIA), "kjht984fkjdsh");

        assertEquals("¡¡¡ENHORABUENA!!!", ResponseActivity.tvResponse.getText().toString());
        assertEquals("Usuario: lucia.garcia", ResponseActivity.tvUsuario.getText().toString());
        assertEquals("Ruta: Moncloa", ResponseActivity.tvRuta.getText().toString());
        assertTrue(ResponseActivity.tvHoraRuta.getText().toString().startsWith("Hora: "));
        assertEquals(R.drawable.vverde, shadowOf(ResponseActivity.ivResponse.getDrawable()).getCreatedFromResId());
        // The count is two, not one, because LUCIA already has a check row before this test; the
        // history test's three rows after two checks show the same thing.
        waitFor(() -> rows("LogsV2", "email", LUCIA).size() == 2);
        // Idling 9000 ms and then 1000 ms brackets the close. At 9 s the screen is still open and
        // at 10 s it is finishing, and the sound is checked inside that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9000));
        assertTrue(shadowOf((SoundPool) soundPool()).wasResourcePlayed(R.raw.correct));
        assertFalse(response.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(response.isFinishing());
    }

    @Test
    public void serverRefusalShowsItsReasonAndALaterAcceptedCheckIsValid() {
        MenuServiciosActivity menu = signIn(LUCIA);
        check(menu, "kjht984fkjdsh");

        // The server refuses the same code a second time with KO01, so this relies on the first
        // check above having gone through.
        check(menu, "kjht984fkjdsh");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.KO01), ResponseActivity.tvResponse.getText().toString());
        assertEquals(R.drawable.xroja, shadowOf(ResponseActivity.ivResponse.getDrawable()).getCreatedFromResId());
        errorReport("KO01: El usuario ya ha subido en esta ruta");

        // The code can also arrive inside a link. Here it is accepted and shows the Pza. Castilla
        // route, a different route from the refused one.
        check(menu, "https://qr.example/bus?codigo=56ers4g56ersa");
        assertEquals("¡¡¡ENHORABUENA!!!", ResponseActivity.tvResponse.getText().toString());
        assertEquals("Ruta: Pza. Castilla", ResponseActivity.tvRuta.getText().toString());
    }

    @Test
    public void studentWithoutServiceOrDaysIsRefused() {
        check(signIn(MARTA), "kjht984fkjdsh");

        assertEquals("Motivo: Usuario sin servicio contratado", ResponseActivity.tvResponse.getText().toString());
        assertEquals(R.drawable.xroja, shadowOf(ResponseActivity.ivResponse.getDrawable()).getCreatedFromResId());
        // A refused check is still logged on the backend, and its result is stored as the string
        // false rather than a boolean.
        waitFor(() -> rows("LogsV2", "email", MARTA).size() == 1);
        assertEquals("false", rows("LogsV2", "email", MARTA).get(0).get("result").getAsString());
    }

    @Test
    public void offlineCheckIsKeptLocallyWithTheConnectionReason() {
        MenuServiciosActivity menu = signIn(MARTA);
        ConnectivityManager connectivity = (ConnectivityManager) menu.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app treat the phone as offline, so the check can't reach
        // the backend.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        check(menu, "56ers4g56ersa");
        assertEquals("Motivo: No se puede comprobar ya que no tiene conexión ", ResponseActivity.tvResponse.getText().toString());
        // Offline checks land in the phone's Logs table instead; the empty LogsV2 list below
        // confirms nothing was sent.
        Cursor cursor = OpenLocalDb.getInstance(menu).rawQuery("SELECT email, result FROM Logs", null);
        assertTrue(cursor.moveToFirst());
        assertEquals(MARTA, cursor.getString(0));
        assertEquals("false", cursor.getString(1));
        assertTrue(rows("LogsV2", "email", MARTA).isEmpty());
    }

    @Test
    public void unknownCodeShowsItsDialogAndIsReportedWithThePhoneData() {
        MenuServiciosActivity menu = signIn(LUCIA);
        // The scanner screen is driven directly here: handleResult gets a raw result, so the
        // unknown-code path is reached without the check helper.
        menu.findViewById(R.id.btnQr_n).performClick();
        open(QrScanner.class).handleResult(result("abc123"));

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("QR Incorrecto", shadowOf(dialog).getTitle().toString());
        // The error report carries phone data: the device model, the app version string and the
        // signed-in email.
        JsonObject report = errorReport("Error: Qr falso. abc123");
        assertEquals(Build.MODEL, report.get("model").getAsString());
        assertEquals("1.0", report.get("versionPlay").getAsString());
        assertEquals(LUCIA, report.get("email").getAsString());
    }

    @Test
    public void freeDayMakesBothRoutesValidAndCreatesOneDaysLeftRow() {
        MenuServiciosActivity menu = signIn(PABLO);
        check(menu, "kjht984fkjdsh");
        assertEquals("¡¡¡ENHORABUENA!!!", ResponseActivity.tvResponse.getText().toString());
        // The first valid free-day check creates the DaysLeft row, and waiting here makes sure the
        // row exists before the second route is checked.
        waitFor(() -> rows("DaysLeft", "email", PABLO).size() == 1);

        check(menu, "56ers4g56ersa");
        assertEquals("¡¡¡ENHORABUENA!!!", ResponseActivity.tvResponse.getText().toString());
        waitFor(() -> rows("LogsV2", "email", PABLO).size() == 2);
        // Once both checks are logged, another 500 ms of main-looper time lets any late DaysLeft
        // write run. The asserts then show the second route added no row and the row reads 4 days.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1, rows("DaysLeft", "email", PABLO).size());
        assertEquals(4, rows("DaysLeft", "email", PABLO).get(0).get("days").getAsInt());
    }

    @Test
    public void freeDaysAfterAStudentWithADaysLeftRowSignedOut() {
        // MARTA, a student with a DaysLeft row, signs in and out first, and PABLO's free-day check
        // must still create a row for PABLO.
        signOut(signIn(MARTA));
        check(signIn(PABLO), "kjht984fkjdsh");

        assertEquals("¡¡¡ENHORABUENA!!!", ResponseActivity.tvResponse.getText().toString());
        waitFor(() -> rows("DaysLeft", "email", PABLO).size() == 1);
    }

    @Test
    public void aDaysLeftRowMadeSinceSignInKeepsItsDays() throws Exception {
        MenuServiciosActivity menu = signIn(PABLO);
        JsonObject row = new JsonObject();
        row.addProperty("id", "d2");
        row.addProperty("email", PABLO);
        row.addProperty("days", 2);
        // A server row with 2 days is added after sign-in, so the phone has not yet seen it when
        // the check starts.
        backend.table("DaysLeft").add(row);

        check(menu, "kjht984fkjdsh");
        waitFor(() -> localDays(menu).contains(2));
        // Once 2 reaches the phone, sleeping 1 s gives background work time to finish. idle then
        // runs what that work posted to the main thread, before the final asserts.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        // The phone keeps both counts, the earlier 5 and the new 2, while the DaysLeft singleton
        // takes the server's 2.
        assertEquals(Arrays.asList(5, 2), localDays(menu));
        assertEquals(2, DaysLeft.getInstance().getDays());
    }

    /** The day counts kept on the phone for Pablo, oldest first. */
    private static List<Integer> localDays(Context context) {
        List<Integer> days = new ArrayList<>();
        // The query is always filtered by PABLO's email, whatever context is passed, and the
        // cursor is closed before the list is returned.
        Cursor cursor = OpenLocalDb.getInstance(context).rawQuery("SELECT days FROM Days WHERE email = ?", new String[]{PABLO});
        while (cursor.moveToNext()) {
            days.add(cursor.getInt(0));
        }
        cursor.close();
        return days;
    }

    private static Object soundPool() throws Exception {
        // Reflection reads the private static soundPool of ResponseInteractor. get(null) works
        // only because the field is static, and renaming the field makes getDeclaredField throw.
        Field field = ResponseInteractor.class.getDeclaredField("soundPool");
        field.setAccessible(true);
        return field.get(null);
    }
}
