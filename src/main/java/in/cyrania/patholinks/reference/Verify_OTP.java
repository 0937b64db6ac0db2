/*
 * Screen where the user enters the OTP sent to the number saved under "mobile" in "MyPreferences".
 * onCreate sets up a full-screen window, binds the views and shows that number. The button checks
 * the OTP length and posts the mobile number and OTP through ReferenceApiService.verifyOtp.
 * VerifyOtpCallback receives the reply for this activity.
 */
package in.cyrania.patholinks.reference;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;

import api.ReferenceApiService;
import base.BaseActivity;
import app.callbacks.VerifyOtpCallback;
import network.ApiClient;

public class Verify_OTP extends BaseActivity {
    public EditText otpField;
    public Button otpBtn;
    public TextView mobileView;

    public ProgressBar progressBar;

    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must run before setContentView, or Android throws, so this order is
        // required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getSupportActionBar().hide();
        setContentView(R.layout.activity_verify_otp);

        otpField = findViewById(R.id.get_otp);
        otpBtn = findViewById(R.id.otp_btn);
        mobileView = findViewById(R.id.get_mobile_number);

        progressBar = findViewById(R.id.proressbar_show2);

        preferences = this.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        String mobile = preferences.getString("mobile", "");
        mobileView.setText("sent On " + mobile);
        otpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is read again at click time instead of reused from onCreate, so the
                // OTP is checked against whatever is stored when the button is pressed.
                String contactNo = preferences.getString("mobile", "");
                String otp = otpField.getText().toString();

                // Any entry of three or more trimmed characters is sent, so "12" gets the toast
                // and "123" goes to the server. The untrimmed text is what gets posted.
                if (otp.trim().length() <= 2)
                    Toast.makeText(Verify_OTP.this, "Enter Valid OTP", Toast.LENGTH_SHORT).show();
                else {
                    // The progress bar is made visible before the request is queued, and nothing
                    // in this class hides it again.
                    progressBar.setVisibility(View.VISIBLE);
                    ReferenceApiService apiService = ApiClient.getInstance().getService();
                    HashMap<String, String> postBody = new HashMap<>();
                    postBody.put("mobile", contactNo);
                    postBody.put("otp", otp);
                    apiService.verifyOtp(postBody).enqueue(new VerifyOtpCallback(Verify_OTP.this));
                }
            }
        });
    }
}
