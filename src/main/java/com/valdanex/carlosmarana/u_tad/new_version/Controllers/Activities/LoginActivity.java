package com.valdanex.carlosmarana.u_tad.new_version.Controllers.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;

import com.microsoft.windowsazure.mobileservices.MobileServiceClient;
import com.microsoft.windowsazure.mobileservices.authentication.MobileServiceUser;
import com.valdanex.carlosmarana.u_tad.R;
import com.valdanex.carlosmarana.u_tad.new_version.Interactors.BusInteractor;
import com.valdanex.carlosmarana.u_tad.new_version.Manager.db.AlumnosDao;
import com.valdanex.carlosmarana.u_tad.new_version.Manager.net.AzureMethods;
import com.valdanex.carlosmarana.u_tad.new_version.Utils.AzureServiceClient;
import com.valdanex.carlosmarana.u_tad.new_version.Utils.Constants;

/**
 * Sign-in: with a cached token the student is looked up at once; otherwise the button opens the
 * school's sign-in, whose result comes back to onActivityResult.
 */
public class LoginActivity extends AppCompatActivity {

    public Button btnLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        btnLogin = (Button) findViewById(R.id.btnLogin);
        btnLogin.setOnClickListener(v -> {
            // The sign-in screen answers to this activity.
            AzureServiceClient.getInstance(this).setContext(this);
            BusInteractor.userLogin(this);
        });

        MobileServiceClient client = AzureServiceClient.getInstance(this);
        if (AzureMethods.loadUserTokenCache(client, this)) {
            findStudent(client.getCurrentUser().getAuthenticationToken());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constants.AZURE_LOGIN_REQUEST_CODE && resultCode == RESULT_OK) {
            MobileServiceUser user = AzureServiceClient.getInstance(this).getCurrentUser();
            AzureMethods.cacheUserToken(user, this);
            findStudent(user.getAuthenticationToken());
        }
    }

    /**
     * The student found for the token's email is kept in a new local Alumnos table, and the menu
     * opens.
     */
    private void findStudent(String token) {
        new AlumnosDao().createTable("Alumnos", true, this);
        AzureMethods.getUserLoginEmail(1, this, token);
    }
}
