/*
 * Checks the services menu with LUCIA signed in. Each bottom navigation item sets its title, and
 * the options menu opens history, forum and profile. Logout clears the token and returns to login,
 * the secretary's phone line asks for CALL_PHONE before calling, and the news list opens its
 * detail.
 */
package com.valdanex.carlosmarana.u_tad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.valdanex.carlosmarana.u_tad.new_version.Controllers.Activities.DetailNewActivity;
import com.valdanex.carlosmarana.u_tad.new_version.Controllers.Activities.ForumActivity;
import com.valdanex.carlosmarana.u_tad.new_version.Controllers.Activities.HistoricActivity;
import com.valdanex.carlosmarana.u_tad.new_version.Controllers.Activities.LoginActivity;
import com.valdanex.carlosmarana.u_tad.new_version.Controllers.Activities.MenuServiciosActivity;
import com.valdanex.carlosmarana.u_tad.new_version.Controllers.Activities.ProfileActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The services menu, its screens, the call to the secretary, news and logout. */
public class MenuTest extends AppTestBase {

    @Test
    public void eachScreenShowsItsTitleAndTheMenuOpensTheOthers() {
        // The bus tab is the start screen, so its title shows before any selection; selecting it
        // last checks the way back to it.
        MenuServiciosActivity menu = signIn(LUCIA);
        assertEquals("AUTOBÚS", menu.getTitle().toString());
        select(menu, R.id.navigation_routes);
        assertEquals("Rutas Autobús", menu.getTitle().toString());
        select(menu, R.id.navigation_info);
        assertEquals("Información", menu.getTitle().toString());
        select(menu, R.id.navigation_news);
        assertEquals("Noticias U-TAD", menu.getTitle().toString());
        select(menu, R.id.navigation_car);
        assertEquals("COMPARTIR COCHE", menu.getTitle().toString());
        select(menu, R.id.navigation_bus);
        assertEquals("AUTOBÚS", menu.getTitle().toString());

        shadowOf(menu).clickMenuItem(R.id.action_historic);
        open(HistoricActivity.class);
        shadowOf(menu).clickMenuItem(R.id.action_forum);
        open(ForumActivity.class);
        shadowOf(menu).clickMenuItem(R.id.action_profile);
        open(ProfileActivity.class);
    }

    @Test
    public void logoutGoesBackToLoginWithoutHistoryOrToken() {
        MenuServiciosActivity menu = signIn(LUCIA);
        LoginActivity login = signOut(menu);
        // The flags are compared whole, so the login intent carries new-task and clear-top and
        // nothing else, and the menu is finishing with no screen left to go back to.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, login.getIntent().getFlags());
        assertTrue(menu.isFinishing());
        // The cached tkn value is removed from the login preferences; with it present, a later
        // start skips sign-in, as SignInTest shows.
        assertNull(menu.getSharedPreferences("utad.loginPreferences", Context.MODE_PRIVATE).getString("tkn", null));
    }

    @Test
    public void callingTheSecretaryAsksForThePermissionFirst() {
        MenuServiciosActivity menu = signIn(LUCIA);
        select(menu, R.id.navigation_info);

        // Without the permission, the tap only requests CALL_PHONE. Robolectric records that
        // request as a started activity with the request-permissions action.
        menu.findViewById(R.id.tvTelefono).performClick();
        assertTrue(java.util.Arrays.asList(shadowOf(menu).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.CALL_PHONE));
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());

        // Once the permission is granted, the same tap starts ACTION_CALL on the secretary's
        // number.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        menu.findViewById(R.id.tvTelefono).performClick();
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:900 000 000", call.getDataString());
    }

    @Test
    public void newsAreListedAndATapOpensTheDetail() {
        MenuServiciosActivity menu = signIn(LUCIA);
        select(menu, R.id.navigation_news);

        // Three news items are expected, and tapping the first child opens its detail screen.
        RecyclerView news = (RecyclerView) menu.findViewById(R.id.recyclerView_notices);
        assertEquals(3, news.getAdapter().getItemCount());
        news.getChildAt(0).performClick();
        open(DetailNewActivity.class);
    }
}
