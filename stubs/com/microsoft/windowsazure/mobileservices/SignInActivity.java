/*
 * Stand-in for the sign-in screen of the Azure Mobile Apps client library and the school's sign-in
 * service (see MobileServiceClient): a plain screen with an email field, no password and no real
 * provider. OK asks the backend stand-in for a token for that email, gives the client that user
 * and returns to the calling activity.
 */
package com.microsoft.windowsazure.mobileservices;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.JsonObject;
import com.microsoft.windowsazure.mobileservices.authentication.MobileServiceUser;

public class SignInActivity extends Activity {

    static MobileServiceClient client;
    public EditText email;
    public Button ok;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        email = new EditText(this);
        email.setHint("Email");
        ok = new Button(this);
        ok.setText("OK");
        ok.setOnClickListener(v -> signIn(email.getText().toString().trim()));
        layout.addView(email);
        layout.addView(ok);
        setContentView(layout);
    }

    private void signIn(String address) {
        if (TextUtils.isEmpty(address)) {
            email.setError("Introduce tu email");
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("email", address);
        new AsyncTask<Void, Void, JsonObject>() {
            @Override
            protected JsonObject doInBackground(Void... voids) {
                try {
                    return MobileServiceClient.GSON.fromJson(client.request("POST", "/.auth/login", body.toString()).get().getContent(), JsonObject.class);
                } catch (Exception e) {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(JsonObject answer) {
                if (answer == null) {
                    email.setError("No se ha podido iniciar sesión");
                    return;
                }
                MobileServiceUser user = new MobileServiceUser(answer.get("userId").getAsString());
                user.setAuthenticationToken(answer.get("authenticationToken").getAsString());
                client.setCurrentUser(user);
                setResult(RESULT_OK);
                finish();
            }
        }.execute();
    }
}
