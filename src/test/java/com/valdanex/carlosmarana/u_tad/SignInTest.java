/*
 * Tests sign-in. A signed-in student is stored on the phone, with a token in the login
 * preferences, and a cached token skips the login screen. An unknown email or token is refused and
 * reported to the backend's Errors, and a former student's data must not leak into the next
 * sign-in. Logs_Model's result string is read as the sign-in outcome.
 */
package com.valdanex.carlosmarana.u_tad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.valdanex.carlosmarana.u_tad.new_version.Controllers.Activities.LoginActivity;
import com.valdanex.carlosmarana.u_tad.new_version.Controllers.Activities.MainActivity;
import com.valdanex.carlosmarana.u_tad.new_version.Controllers.Activities.MenuServiciosActivity;
import com.valdanex.carlosmarana.u_tad.new_version.Controllers.Activities.ResponseActivity;
import com.valdanex.carlosmarana.u_tad.new_version.Manager.db.OpenLocalDb;
import com.valdanex.carlosmarana.u_tad.new_version.Models.Logs_Model;
import com.valdanex.carlosmarana.u_tad.new_version.Utils.ObtainAuthHeader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Sign-in, the cached token, the student looked up and stored. */
public class SignInTest extends AppTestBase {

    @Test
    public void signInStoresTheStudentAndOpensTheMenu() {
        MenuServiciosActivity menu = signIn(LUCIA);

        assertEquals(LUCIA, menu.getIntent().getStringExtra("Email"));
        // The outcome is the string true when the email is found; the unknown-email tests below
        // get false.
        assertEquals("true", Logs_Model.getInstance().getResultLog());
        Cursor cursor = OpenLocalDb.getInstance(menu).rawQuery("SELECT email, bus, user FROM Alumnos", null);
        cursor.moveToFirst();
        // Exactly one Alumnos row is kept, holding LUCIA's email, the bus flag as the string true,
        // and the user name.
        assertEquals(1, cursor.getCount());
        assertEquals(LUCIA, cursor.getString(0));
        assertEquals("true", cursor.getString(1));
        assertEquals("lucia.garcia", cursor.getString(2));
        // The stored token must in time become the auth header value. It is held in a local so the
        // lambda can capture it.
        String token = preferences().getString("tkn", null);
        waitFor(() -> token.equals(ObtainAuthHeader.getZumoAuth()));
    }

    @Test
    public void cachedTokenSkipsTheSignInScreen() {
        signIn(LUCIA);
        // After one sign-in, a fresh start passes through LoginActivity and goes straight on to
        // the menu with the email.
        Robolectric.buildActivity(MainActivity.class).setup();
        open(LoginActivity.class);

        assertEquals(LUCIA, open(MenuServiciosActivity.class).getIntent().getStringExtra("Email"));
    }

    @Test
    public void unknownEmailGivesFalseAndAnErrorReport() {
        MenuServiciosActivity menu = signIn("nadie@alumnos.example");

        assertEquals("nadie@alumnos.example", menu.getIntent().getStringExtra("Email"));
        assertEquals("false", Logs_Model.getInstance().getResultLog());
        assertEquals("nadie@alumnos.example", errorReport("Error: Email no encontrado en Alumnos_Autobus").get("email").getAsString());
    }

    @Test
    public void unknownEmailAfterAStudentSignedOutIsNotTakenForThatStudent() {
        // LUCIA signs out first. The unknown email must then get false and its own user line, not
        // LUCIA's stored data.
        signOut(signIn(LUCIA));
        MenuServiciosActivity menu = signIn("nadie@alumnos.example");
        assertEquals("false", Logs_Model.getInstance().getResultLog());

        check(menu, "kjht984fkjdsh");
        assertEquals("Motivo: Usuario sin servicio contratado", ResponseActivity.tvResponse.getText().toString());
        assertEquals("Usuario: nadie", ResponseActivity.tvUsuario.getText().toString());
    }

    @Test
    public void unknownTokenIsRefusedAndReported() {
        // uid and tkn are written with commit, which writes synchronously, before LoginActivity
        // starts and reads them.
        preferences().edit().putString("uid", "sid:x").putString("tkn", "unknown").commit();
        Robolectric.buildActivity(LoginActivity.class).setup();

        // The refusal shows up as an Errors row whose lugar names getUserLoginEmail2, and no
        // activity is started.
        waitFor(() -> !rows("Errors", "lugar", "Clase: AzureMethods, Método: getUserLoginEmail2").isEmpty());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static SharedPreferences preferences() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("utad.loginPreferences", Context.MODE_PRIVATE);
    }
}
