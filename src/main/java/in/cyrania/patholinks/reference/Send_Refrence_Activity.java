/*
 * Screen where the user refers a patient to a chosen lab. onCreate binds the form and reads
 * "contact" and "ref_id" from the "MyPreferences" store. It then takes the lab id and name from
 * the launching intent and wires the send button. A click validates the three fields. If they
 * pass, it posts them with the lab and user values through ReferenceApiService.sendReference and
 * hands the reply to SendReferenceCallback.
 */
package in.cyrania.patholinks.reference;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;

import api.ReferenceApiService;
import base.BaseActivity;
import app.callbacks.SendReferenceCallback;
import network.ApiClient;

public class Send_Refrence_Activity extends BaseActivity {

    public EditText testName;
    public EditText patientName;
    public EditText patientMobile;

    public TextView sendTo;

    public Button sendBtn;

    public SharedPreferences preferences;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_send_refrence);

        sendTo = findViewById(R.id.ref_title);
        testName = findViewById(R.id.test);
        patientName = findViewById(R.id.patirntname);
        patientMobile = findViewById(R.id.patientmobile);
        sendBtn = findViewById(R.id.sendref_btn);

        preferences = this.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        String customer_mobile = preferences.getString("contact", "");
        // These values are read once here and captured by the click listener, so a preference
        // changed while this screen is open is not sent.
        String ref_id = preferences.getString("ref_id", "");

        // The lab id falls back to "0" and the name to "" when the matching extra is absent.
        String lab_id = getIntent().getExtras().getString("labId", "0");
        String lab_name = getIntent().getExtras().getString("LabName", "");
        sendTo.setText("Send Reference to " + lab_name);

        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order and only the first failure is shown. The trimmed name
                // needs 5 or more characters, the mobile 10 or more, and the test 2 or more. For
                // example, the name "abcd" stops at the first toast even if the other fields are
                // empty.
                if (patientName.getText().toString().trim().length() < 5)
                    Toast.makeText(Send_Refrence_Activity.this, "Please enter full patient name", Toast.LENGTH_SHORT).show();
                else if (patientMobile.getText().toString().trim().length() < 10)
                    Toast.makeText(Send_Refrence_Activity.this, "Please enter patient mobile/contact", Toast.LENGTH_SHORT).show();
                else if (testName.getText().toString().trim().length() < 2)
                    Toast.makeText(Send_Refrence_Activity.this, "Please enter atleast one test", Toast.LENGTH_SHORT).show();
                else {
                    // Values are sent untrimmed, because trimming was used only for the length
                    // checks. So "  abcde " is posted with its spaces.
                    String patient = patientName.getText().toString();
                    String mobile = patientMobile.getText().toString();
                    String test = testName.getText().toString();
                    ReferenceApiService apiService = ApiClient.getInstance().getService();
                    HashMap<String, String> postBody = new HashMap<>();
                    postBody.put("lab_id", lab_id);
                    postBody.put("patientname", patient);
                    postBody.put("patientmobile", mobile);
                    postBody.put("test", test);
                    postBody.put("ref_id", ref_id);
                    postBody.put("mobile", customer_mobile);
                    // The request runs asynchronously. Nothing here disables the button or clears
                    // the form, so the outcome is left to SendReferenceCallback.
                    apiService.sendReference(postBody).enqueue(new SendReferenceCallback(Send_Refrence_Activity.this));
                }
            }
        });

    }

}
