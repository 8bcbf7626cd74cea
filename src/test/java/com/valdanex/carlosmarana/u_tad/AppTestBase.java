package com.valdanex.carlosmarana.u_tad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.microsoft.windowsazure.mobileservices.SignInActivity;
import com.valdanex.carlosmarana.u_tad.new_version.Controllers.Activities.LoginActivity;
import com.valdanex.carlosmarana.u_tad.new_version.Controllers.Activities.MainActivity;
import com.valdanex.carlosmarana.u_tad.new_version.Controllers.Activities.MenuServiciosActivity;
import com.valdanex.carlosmarana.u_tad.new_version.Controllers.Activities.QrScanner;
import com.valdanex.carlosmarana.u_tad.new_version.Controllers.Activities.ResponseActivity;
import com.valdanex.carlosmarana.u_tad.new_version.Manager.db.OpenLocalDb;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendStandIn;
import me.dm7.barcodescanner.zbar.Result;

/**
 * Runs the app from its start under Robolectric against one backend stand-in per JVM, whose data is
 * put back before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    static final String LUCIA = "lucia.garcia@alumnos.example"; // with the bus
    static final String PABLO = "pablo.martin@alumnos.example"; // without the bus, no DaysLeft row yet
    static final String MARTA = "marta.lopez@alumnos.example"; // without the bus, no days left
    private static final String DATA = "stubs/backend/data.json";
    static BackendStandIn backend;

    @Before
    public void newProcess() throws Exception {
        if (backend == null) {
            backend = new BackendStandIn(0, DATA);
            System.setProperty("backend.url", backend.url());
            System.setProperty("version.url", backend.url() + "/api/versionPlay");
        } else {
            backend.load(DATA);
        }
        // Robolectric gives each test a new phone, so the app's open database is dropped; each
        // sign-in starts its own records afresh.
        setStatic(OpenLocalDb.class, "db", null);
    }

    static void setStatic(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Lets the main looper and the app's background work run until the condition holds. */
    static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The host's part: the next activity the app starts, waited for and opened. */
    static <T extends Activity> T open(Class<T> expected) {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(expected, started[0]).setup().get();
    }

    /** From the launcher through the sign-in screen to the services menu. */
    static MenuServiciosActivity signIn(String email) {
        Robolectric.buildActivity(MainActivity.class).setup();
        LoginActivity login = open(LoginActivity.class);
        login.btnLogin.performClick();
        Intent signInIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class, signInIntent).setup().get();
        signIn.email.setText(email);
        signIn.ok.performClick();
        waitFor(signIn::isFinishing);
        shadowOf(login).receiveResult(signInIntent, shadowOf(signIn).getResultCode(), shadowOf(signIn).getResultIntent());
        return open(MenuServiciosActivity.class);
    }

    /** Logs out from the menu's options and takes the sign-in screen that it opens. */
    static LoginActivity signOut(MenuServiciosActivity menu) {
        shadowOf(menu).clickMenuItem(R.id.action_logout);
        return open(LoginActivity.class);
    }

    /** Scans the code from the menu's bus screen and opens the response, once it is filled. */
    static ResponseActivity check(MenuServiciosActivity menu, String code) {
        menu.findViewById(R.id.btnQr_n).performClick();
        open(QrScanner.class).handleResult(result(code));
        ResponseActivity response = open(ResponseActivity.class);
        waitFor(() -> ResponseActivity.tvDate.getText().length() > 0);
        return response;
    }

    static Result result(String contents) {
        Result result = new Result();
        result.setContents(contents);
        return result;
    }

    static void select(MenuServiciosActivity menu, int item) {
        ((BottomNavigationView) menu.findViewById(R.id.navigation)).getMenu().performIdentifierAction(item, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The stand-in's rows of a table where the field has the value. */
    static List<JsonObject> rows(String table, String field, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement row : backend.table(table)) {
            JsonElement cell = row.getAsJsonObject().get(field);
            if (cell != null && !cell.isJsonNull() && cell.getAsString().equals(value)) {
                found.add(row.getAsJsonObject());
            }
        }
        return found;
    }

    /** Waits for the app's asynchronous error report with that text. */
    static JsonObject errorReport(String error) {
        waitFor(() -> !rows("Errors", "error", error).isEmpty());
        JsonObject row = rows("Errors", "error", error).get(0);
        assertNotNull(row.get("model"));
        return row;
    }
}
