/*
 * Shows the login screen and stores the device's Android ID in a static field. On each button
 * press it shows the spinner and posts the typed mobile number to the login call. LoginCallback
 * receives this activity and handles the answer on the main thread, as ApiClient arranges.
 */
package in.cyrania.patholinks.reference;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import java.util.HashMap;

import api.ReferenceApiService;
import base.BaseActivity;
import app.callbacks.LoginCallback;
import network.ApiClient;

/**
 * The app's start: posts the mobile number to the login call, answered by LoginCallback.
 */
public class LoginActivity extends BaseActivity {
    /**
     * Static, so code outside this activity can read it, as the tests do; it stays null until the
     * first onCreate runs.
     */
    public static String deviceId;

    /**
     * Public so that tests can type into the views and press the button directly.
     */
    public EditText mobileField;
    public Button loginBtn;
    public ProgressBar progressBar;

    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        mobileField = findViewById(R.id.mobile_number);
        loginBtn = findViewById(R.id.login_btn);
        progressBar = findViewById(R.id.proressbar_show1);

        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinner is shown before the request goes out; nothing here hides it again,
                // so that is left to the callback.
                progressBar.setVisibility(View.VISIBLE);
                // A new service is built on each press, so a changed api.base.url system property
                // takes effect on the next click.
                ReferenceApiService apiService = ApiClient.getInstance().getService();
                HashMap<String, String> postBody = new HashMap<>();
                // The text is sent exactly as typed, an empty field included, because no check
                // happens before the post.
                postBody.put("mobile", mobileField.getText().toString());
                apiService.login(postBody).enqueue(new LoginCallback(LoginActivity.this));
            }
        });
    }
}
