package com.valdanex.carlosmarana.u_tad.new_version.Controllers.Activities;

import android.support.v7.app.AppCompatActivity;

/**
 * A notice's screen; the tap that opens it carries no notice, so it shows only its title.
 */
public class DetailNewActivity extends AppCompatActivity {
}
