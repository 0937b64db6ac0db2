/*
 * Shows the signed-in doctor's stored profile in editable fields and sends edits to the server.
 * onCreate reads name, mobile, address, email_id and ref_id from the "MyPreferences" store and
 * fills the fields, then wires the update button. A click reads the fields back and, when the
 * trimmed name has at least five characters, updateProfile posts them as a string map through the
 * shared API client. The reply goes to ProfileUpdateCallback, which is given this activity. Edits
 * are only sent to the server; the stored preference values are not changed here.
 */
package in.cyrania.patholinks.reference;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import api.ReferenceApiService;
import base.BaseActivity;
import app.callbacks.ProfileUpdateCallback;
import network.ApiClient;

import java.util.HashMap;

public class DoctorProfileUpdate extends BaseActivity {
    public EditText nameField;
    public EditText contactField;
    public EditText emailField;
    public EditText addressField;
    public TextView refIdView;
    public Button updateButton;
    public SharedPreferences preferences;
    public SharedPreferences.Editor preferencesEditor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView adds content, so
        // this call must stay above the layout being set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );

        getSupportActionBar().hide();

        setContentView(R.layout.activity_reference_profile_update);
        // Keeps the soft keyboard closed when the screen opens, even though the first field is
        // editable.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Find views after setContentView
        nameField = findViewById(R.id.name);
        contactField = findViewById(R.id.contact);
        emailField = findViewById(R.id.email);
        addressField = findViewById(R.id.address);
        refIdView = findViewById(R.id.ref_id);
        updateButton = findViewById(R.id.update_Profile_btn);

        // This is the same store that HomeActivity reads and wipes on logout. A missing key yields
        // an empty string, so a cleared store shows blank fields.
        preferences = getSharedPreferences("MyPreferences", MODE_PRIVATE);

        String name = preferences.getString("name", "");
        String contact = preferences.getString("mobile", "");
        String address = preferences.getString("address", "");
        String email = preferences.getString("email_id", "");
        String refId = preferences.getString("ref_id", "");

        nameField.setText(name);
        contactField.setText(contact);
        emailField.setText(email);
        addressField.setText(address);
        refIdView.setText(refId);

        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = nameField.getText().toString();
                String contact = contactField.getText().toString();
                String email = emailField.getText().toString();
                String address = addressField.getText().toString();
                // The ref id comes from a TextView rather than an input, so it is always the value
                // loaded from preferences.
                String refId = refIdView.getText().toString();

                // Only the name is checked. For example, "  Ravi " trims to "Ravi" (4 characters)
                // and shows the toast, while "Ravi K" (6) is sent. Empty contact, address or email
                // values are sent unchanged.
                if (name.trim().length() >= 5) {
                    updateProfile(refId, name, contact, address, email);
                } else {
                    Toast.makeText(DoctorProfileUpdate.this, "Please enter valid full name", Toast.LENGTH_SHORT)
                            .show();
                }
            }
        });
    }

    /**
     * The request keys differ from the preference keys: the stored "mobile" value goes out as
     * "contact", and "email_id" goes out as "email". enqueue returns at once, and the outcome is
     * reported later through the callback.
     */
    private void updateProfile(String refId, String name, String contact, String address, String email) {
        ReferenceApiService api = ApiClient.getInstance().getService();
        HashMap<String, String> params = new HashMap<>();
        params.put("ref_id", refId);
        params.put("name", name);
        params.put("contact", contact);
        params.put("address", address);
        params.put("email", email);

        api.updateProfile(params).enqueue(new ProfileUpdateCallback(this));
    }
}
