package com.valdanex.carlosmarana.u_tad.new_version.Controllers.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.valdanex.carlosmarana.u_tad.R;
import com.valdanex.carlosmarana.u_tad.new_version.Adapters.ForumRecyclerViewAdapter;
import com.valdanex.carlosmarana.u_tad.new_version.Controllers.Fragments.ForumFragment;
import com.valdanex.carlosmarana.u_tad.new_version.Navigator.Navigator;
import com.valdanex.carlosmarana.u_tad.new_version.Utils.JsonMagic;

import org.json.JSONObject;

/**
 * The forum's list; a row opens its detail, and Back returns to the list.
 */
public class ForumActivity extends AppCompatActivity implements ForumRecyclerViewAdapter.OnForumRowClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forum);

        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(R.id.forumContainer, ForumFragment.Companion.newInstance(new JsonMagic().loadOfflineUtadData()))
                    .commit();
        }
    }

    @Override
    public void onRowSelected(JSONObject data) {
        Navigator.showDetailForumFragment(R.id.forumContainer, getFragmentManager(), data);
    }

    /**
     * Back leaves a row's detail for the list before it leaves the forum.
     */
    @Override
    public void onBackPressed() {
        if (!getFragmentManager().popBackStackImmediate()) {
            super.onBackPressed();
        }
    }
}
