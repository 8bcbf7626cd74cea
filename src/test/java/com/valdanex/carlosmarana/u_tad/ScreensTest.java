/*
 * Tests the history, forum and profile screens, each opened from the services menu's options.
 * History lists the signed-in student's backend check rows, loaded before its adapter is set. The
 * forum lists the rows of the app's raw mock JSON and shows one in a detail fragment until back is
 * pressed. The profile shows the signed-in student's data and opens a details screen titled after
 * a given fragment.
 */
package com.valdanex.carlosmarana.u_tad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.valdanex.carlosmarana.u_tad.new_version.Controllers.Activities.ForumActivity;
import com.valdanex.carlosmarana.u_tad.new_version.Controllers.Activities.HistoricActivity;
import com.valdanex.carlosmarana.u_tad.new_version.Controllers.Activities.MenuServiciosActivity;
import com.valdanex.carlosmarana.u_tad.new_version.Controllers.Activities.ProfileActivity;
import com.valdanex.carlosmarana.u_tad.new_version.Controllers.Activities.ProfileDetailsActivity;
import com.valdanex.carlosmarana.u_tad.new_version.Controllers.Fragments.ForumFragment;
import com.valdanex.carlosmarana.u_tad.new_version.Controllers.Fragments.InfoFragment;
import com.valdanex.carlosmarana.u_tad.new_version.Navigator.Navigator;

import org.json.JSONArray;
import org.junit.Test;

import java.nio.file.Files;
import java.nio.file.Paths;

/** History, forum and profile. */
public class ScreensTest extends AppTestBase {

    @Test
    public void historyListsTheStudentsChecks() {
        MenuServiciosActivity menu = signIn(LUCIA);
        check(menu, "kjht984fkjdsh");
        check(menu, "56ers4g56ersa");
        // LUCIA's two new checks plus the row she already had make three.
        waitFor(() -> rows("LogsV2", "email", LUCIA).size() == 3);

        shadowOf(menu).clickMenuItem(R.id.action_historic);
        HistoricActivity history = open(HistoricActivity.class);
        // The adapter is set only once the history has loaded, so the test waits before counting.
        waitFor(() -> history.recyclerView.getAdapter() != null);
        assertEquals(3, history.recyclerView.getAdapter().getItemCount());
        // A RecyclerView has no child views until it is measured and laid out; the 1000 by 1000
        // box is large enough to bind the first row.
        history.recyclerView.measure(0, 0);
        history.recyclerView.layout(0, 0, 1000, 1000);
        // The first row is the Moncloa check, shown with its formatted date and time.
        assertEquals("Moncloa", ((TextView) history.recyclerView.getChildAt(0).findViewById(R.id.text_origin)).getText().toString());
        assertEquals("01/10/2026 08:05", ((TextView) history.recyclerView.getChildAt(0).findViewById(R.id.text_date_view)).getText().toString());
    }

    @Test
    public void historyIsEmptyForAStudentWithoutChecks() {
        MenuServiciosActivity menu = signIn(MARTA);
        shadowOf(menu).clickMenuItem(R.id.action_historic);
        HistoricActivity history = open(HistoricActivity.class);

        waitFor(() -> history.recyclerView.getAdapter() != null);
        // MARTA has no checks, so the adapter is set but holds no items.
        assertEquals(0, history.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void forumListsEveryRowAndShowsADetailUntilBack() throws Exception {
        // The expected rows are read from the app's raw JSON through a path relative to the
        // working directory, so the test has to run from the module folder.
        JSONArray rows = new JSONArray(new String(Files.readAllBytes(Paths.get("src/main/res/raw/mock_data_utad.json")), "UTF-8"));
        shadowOf(signIn(LUCIA)).clickMenuItem(R.id.action_forum);
        ForumActivity forum = open(ForumActivity.class);

        RecyclerView list = (RecyclerView) forum.findViewById(R.id.recyclerView_forum);
        assertEquals(rows.length(), list.getAdapter().getItemCount());
        // Tapping the second row and running pending transactions shows its detail fragment, whose
        // four fields must match that JSON object.
        list.getChildAt(1).performClick();
        forum.getFragmentManager().executePendingTransactions();
        assertEquals(rows.getJSONObject(1).getString("title"), text(forum, R.id.text_title_forum_detail));
        assertEquals(rows.getJSONObject(1).getString("question"), text(forum, R.id.text_description_forum_detail));
        assertEquals(rows.getJSONObject(1).getString("author"), text(forum, R.id.text_author_forum_detail));
        assertEquals(rows.getJSONObject(1).getString("date"), text(forum, R.id.text_date_forum_detail));

        // Back pops the detail instead of closing the activity, which leaves ForumFragment in the
        // container.
        forum.onBackPressed();
        assertFalse(forum.isFinishing());
        assertTrue(forum.getFragmentManager().findFragmentById(R.id.forumContainer) instanceof ForumFragment);
    }

    @Test
    public void profileShowsTheSignedInStudent() {
        shadowOf(signIn(LUCIA)).clickMenuItem(R.id.action_profile);
        ProfileActivity profile = open(ProfileActivity.class);

        assertEquals("Lucía García Pérez", text(profile, R.id.tvNombre));
        assertEquals("Usuario: lucia.garcia", text(profile, R.id.tvUsuarioPerfil));
        assertEquals("Email: " + LUCIA, text(profile, R.id.tvEmail));
        assertEquals("Código de alumno: 1001", text(profile, R.id.tvCodAlumno));

        // The details screen takes its title from the fragment's toString, so this fresh
        // InfoFragment serves as a probe.
        InfoFragment part = new InfoFragment();
        Navigator.navigateToProfileDetailsActivity(profile, part);
        assertEquals(part.toString(), open(ProfileDetailsActivity.class).getTitle().toString());
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
