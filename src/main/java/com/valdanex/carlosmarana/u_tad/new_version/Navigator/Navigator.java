/*
 * Centralizes screen changes as static helpers. The navigateTo methods build an explicit Intent
 * for a target activity, optionally add extras or flags, start it from the given context and
 * return the Intent they already started. The show methods replace a caller-supplied container
 * with a new fragment in a FragmentManager transaction. Most of those swaps go onto the back stack
 * under a name, so Back restores the previous fragment; the news and sharing swaps do not. The
 * static fragmentTransaction field is overwritten by every show call and holds only the
 * transaction begun last.
 */
package com.valdanex.carlosmarana.u_tad.new_version.Navigator;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.valdanex.carlosmarana.u_tad.new_version.Controllers.Activities.BuscarCocheActivity;
import com.valdanex.carlosmarana.u_tad.new_version.Controllers.Activities.CompartirCocheActivity;
import com.valdanex.carlosmarana.u_tad.new_version.Controllers.Activities.DetailNewActivity;
import com.valdanex.carlosmarana.u_tad.new_version.Controllers.Activities.ForumActivity;
import com.valdanex.carlosmarana.u_tad.new_version.Controllers.Activities.HistoricActivity;
import com.valdanex.carlosmarana.u_tad.new_version.Controllers.Activities.LoginActivity;
import com.valdanex.carlosmarana.u_tad.new_version.Controllers.Activities.MainActivity;
import com.valdanex.carlosmarana.u_tad.new_version.Controllers.Activities.MenuServiciosActivity;
import com.valdanex.carlosmarana.u_tad.new_version.Controllers.Activities.ProfileActivity;
import com.valdanex.carlosmarana.u_tad.new_version.Controllers.Activities.ProfileDetailsActivity;
import com.valdanex.carlosmarana.u_tad.new_version.Controllers.Activities.QrScanner;
import com.valdanex.carlosmarana.u_tad.new_version.Controllers.Activities.ResponseActivity;
import com.valdanex.carlosmarana.u_tad.new_version.Controllers.Fragments.CheckQrFragment;
import com.valdanex.carlosmarana.u_tad.new_version.Controllers.Fragments.CompartirFragment;
import com.valdanex.carlosmarana.u_tad.new_version.Controllers.Fragments.CompartirOBuscarCocheFragment;
import com.valdanex.carlosmarana.u_tad.new_version.Controllers.Fragments.FormularioUbicacionFragment;
import com.valdanex.carlosmarana.u_tad.new_version.Controllers.Fragments.ForumRowDetailFragment;
import com.valdanex.carlosmarana.u_tad.new_version.Controllers.Fragments.InfoFragment;
import com.valdanex.carlosmarana.u_tad.new_version.Controllers.Fragments.NoticesFragment;
import com.valdanex.carlosmarana.u_tad.new_version.Controllers.Fragments.RutasFragmentAlumnos;

import org.json.JSONObject;

public class  Navigator extends AppCompatActivity {

    /**
     * Shared by all show methods: each call begins a new transaction and stores it here before
     * committing, so no state carries from one swap to the next.
     */
    static FragmentTransaction fragmentTransaction;
    /**
     * Extra key under which the login screen receives the day flags; the reader must use this same
     * string.
     */
    private final static String CHECK_RESULT = "CHECK_RESULT";

    /**
     * Attaches the boolean array as an extra, starts LoginActivity and leaves the main activity
     * running. Editing the returned Intent afterwards does not change the launch that already
     * happened.
     */
    public static Intent navigateToLoginActivity(MainActivity from, boolean[] whichDayIs) {
        Intent intent = new Intent(from, LoginActivity.class);
        intent.putExtra(CHECK_RESULT, whichDayIs);
        from.startActivity(intent);

        return intent;
    }

    /**
     * CLEAR_TOP drops the activities above an existing LoginActivity in the task. finish() then
     * closes the calling menu, so Back does not return to it.
     */
    public static Intent navigateToLoginWithOutHistory(MenuServiciosActivity from) {
        Intent intent = new Intent(from, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        from.startActivity(intent);
        from.finish();
        return intent;
    }

    /**
     * Builds the Intent with from but launches it through activity with request code 5. The result
     * therefore comes back to that activity's onActivityResult tagged 5, and the email travels
     * under the key "Email".
     */
    public static Intent navigateToMenuBusActivity(Context from, String userEmail, Activity activity) {
        Intent intent = new Intent(from, MenuServiciosActivity.class);
        intent.putExtra("Email", userEmail);
        activity.startActivityForResult(intent, 5);
        return intent;
    }

    /**
     * Plain launch with no extras. The navigate methods for the response, history, car sharing,
     * car search, news detail and profile screens follow the same build, start and return pattern.
     */
    public static Intent navigateToQrScanner(Context from) {
        Intent intent = new Intent(from, QrScanner.class);
        from.startActivity(intent);

        return intent;
    }

    public static Intent navigateToResponseActivity(Context from) {
        Intent intent = new Intent(from, ResponseActivity.class);
        from.startActivity(intent);

        return intent;
    }

    public static Intent navigateToHistoricActivity(Context from) {
        Intent intent = new Intent(from, HistoricActivity.class);
        from.startActivity(intent);

        return intent;
    }

    public static Intent navigateToCompartirCocheActivity(Context from) {
        Intent intent = new Intent(from, CompartirCocheActivity.class);
        from.startActivity(intent);

        return intent;
    }

    public static Intent navigateToBuscarCocheActivity(Context from) {
        Intent intent = new Intent(from, BuscarCocheActivity.class);
        from.startActivity(intent);

        return intent;
    }

    public static Intent navigateToNewsDetailActivity(Context from) {
        Intent intent = new Intent(from, DetailNewActivity.class);
        from.startActivity(intent);

        return intent;
    }

    public static Intent navigateToProfileActivity(Context from) {
        Intent intent = new Intent(from, ProfileActivity.class);
        from.startActivity(intent);

        return intent;
    }

    /**
     * Replaces the container with a new CheckQrFragment and records the swap as "qrFragment", so
     * Back restores what the container held before. FragmentUtils.isInBackStack can find the entry
     * by that name.
     */
    public static void showTarjetaFragment(int containerId, FragmentManager fragmentManager) {
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(containerId, new CheckQrFragment())
                .addToBackStack("qrFragment")
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .commit();
    }

    public static void showInfoFragment(int containerId, FragmentManager fragmentManager) {
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(containerId, new InfoFragment())
                .addToBackStack("infoFragment")
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .commit();
    }

    public static void showRutasFragment(int containerId, FragmentManager fragmentManager) {
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(containerId, new RutasFragmentAlumnos())
                .addToBackStack("routesFragment")
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .commit();
    }

    /**
     * Unlike its neighbours it never calls addToBackStack, so Back cannot undo this replace and no
     * named entry is left.
     */
    public static void showNewsFragment(int containerId, FragmentManager fragmentManager) {
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(containerId, new NoticesFragment())
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .commit();

    }

    /**
     * The inclusive pop with a null name removes every back stack entry. It is queued before the
     * commit, so it is applied ahead of the replace. disallowAddToBackStack keeps this swap off
     * the stack and makes any later addToBackStack on this transaction throw
     * IllegalStateException.
     */
    public static void showCompartirUbicacionFragment(int containerId, FragmentManager fragmentManager, Boolean isNotInBackStack) {
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        fragmentTransaction.replace(containerId, new CompartirFragment())
                .disallowAddToBackStack()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .commit();

    }

    /**
     * Pushes the location form as "formCarFragment"; Back returns to the fragment it replaced.
     */
    public static void showFormularioFragment(int containerId, FragmentManager fragmentManager) {
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(containerId, new FormularioUbicacionFragment())
                .addToBackStack("formCarFragment")
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .commit();
    }

    public static Intent navigateToForumActivity(Context from) {
        Intent intent = new Intent(from, ForumActivity.class);
        from.startActivity(intent);
        return intent;
    }

    /**
     * Creates the detail fragment through its companion factory with the selected forum element
     * and records it as "Forum", so Back returns to the fragment it replaced.
     */
    public static void showDetailForumFragment(int containerId, FragmentManager fragmentManager, JSONObject element) {
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(containerId, ForumRowDetailFragment.Companion.newInstance(element))
                .addToBackStack("Forum")
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .commit();
    }

    /**
     * Same push pattern under "shareOrSearchFragment", but with a fade transition instead of the
     * open animation used by the other show methods.
     */
    public static void showCompartirOBuscarFragment(int containerId, FragmentManager fragmentManager) {
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(containerId, new CompartirOBuscarCocheFragment())
                .addToBackStack("shareOrSearchFragment")
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .commit();
    }

    /**
     * Only the fragment's toString() text is sent under "Fragment", not the fragment itself. A
     * null fragmentNamed throws NullPointerException before anything starts.
     */
    public static Intent navigateToProfileDetailsActivity(Context from, Fragment fragmentNamed) {
        Intent intent = new Intent(from, ProfileDetailsActivity.class);
        intent.putExtra("Fragment", fragmentNamed.toString());
        from.startActivity(intent);
        return intent;

    }
}
