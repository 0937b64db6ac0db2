/*
 * Handles the reply to OTP verification for Verify_OTP. On code 200 it hides the progress bar and
 * saves the returned profile (ref_id, name, contact, address, email_id) to "MyPreferences". It
 * then fires a second request that registers LoginActivity.deviceId against the verified contact,
 * finishes Verify_OTP and opens HomeActivity. The registration is enqueued without waiting, so
 * moving to HomeActivity does not depend on its outcome. Non-200 codes, null bodies and failures
 * hide the bar and toast, leaving the user on the OTP screen.
 */
package app.callbacks;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import in.cyrania.patholinks.reference.HomeActivity;
import in.cyrania.patholinks.reference.LoginActivity;
import in.cyrania.patholinks.reference.Verify_OTP;

import java.util.HashMap;

import network.ApiClient;
import app.lab.model.ReferralResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import api.ReferenceApiService;

public final class VerifyOtpCallback implements Callback<ReferralResponse> {
    public final Verify_OTP activity;

    @Override
    public void onResponse(Call<ReferralResponse> call, Response<ReferralResponse> response) {
        if (response.body() != null) {
            if (response.body().getResponsecode() == 200) {
                activity.progressBar.setVisibility(View.GONE);
                activity.preferences = activity.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
                activity.editor = activity.preferences.edit();
                activity.editor.putString("ref_id", response.body().getData().getRefId());
                activity.editor.putString("name", response.body().getData().getName());
                activity.editor.putString("contact", response.body().getData().getContact());
                activity.editor.putString("address", response.body().getData().getAddress());
                activity.editor.putString("email_id", response.body().getData().getEmail());
                // commit() writes synchronously, so the profile is saved before HomeActivity is
                // started below.
                activity.editor.commit();


                // Send this device's id for the verified contact to the server.
                String contact = response.body().getData().getContact();
                // This reads a static field of LoginActivity, so it holds whatever value that
                // field has at this moment.
                String deviceId = LoginActivity.deviceId;
                ReferenceApiService service = ApiClient.getInstance().getService();
                HashMap<String, String> map = new HashMap<>();
                map.put("deviceid", deviceId);
                // The id is the contact taken from the server's reply, not from user input, so it
                // is the contact the server just confirmed.
                map.put("id", contact);
                map.put("ostype", "android");
                map.put("version", "1.0");
                // ResendOtpCallback handles this reply; it toasts only on code 200 and otherwise
                // stays silent.
                service.registerDevice(map).enqueue(new ResendOtpCallback(activity));

                Toast.makeText(activity, response.body().getMessage(), Toast.LENGTH_SHORT).show();

                // startActivity() still works after finish() because the intent is only queued.
                // Removing Verify_OTP from the back stack means going back from HomeActivity does
                // not return to OTP entry.
                activity.finish();
                Intent intent = new Intent(activity.getApplicationContext(), HomeActivity.class);
                activity.startActivity(intent);
            } else {
                // A non-200 code keeps the user here and hides the progress bar.
                activity.progressBar.setVisibility(View.GONE);
                Toast.makeText(activity, response.body().getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            activity.progressBar.setVisibility(View.GONE);
            Toast.makeText(activity, response.raw().message(), Toast.LENGTH_LONG).show();

        }
    }

    @Override
    public void onFailure(Call<ReferralResponse> call, Throwable t) {
        activity.progressBar.setVisibility(View.GONE);
        Toast.makeText(activity, "Request Failed" + t.getLocalizedMessage(), Toast.LENGTH_LONG).show();
    }

    public VerifyOtpCallback(Verify_OTP activity) {
        this.activity = activity;
    }

}
