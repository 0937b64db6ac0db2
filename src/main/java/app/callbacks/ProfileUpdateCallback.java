/*
 * Handles the reply to a doctor profile update for DoctorProfileUpdate. On response code 200 it
 * overwrites the cached profile fields in "MyPreferences" with the values the server returns,
 * shows "Success" and closes the screen. Any other code, a null body or a network failure only
 * shows a toast and leaves the activity open. No progress bar is touched on any path.
 */
package app.callbacks;

import android.content.Context;
import android.widget.Toast;

import in.cyrania.patholinks.reference.DoctorProfileUpdate;
import app.lab.model.ReferralResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ProfileUpdateCallback implements Callback<ReferralResponse> {
    public final DoctorProfileUpdate activity;

    @Override
    public void onResponse(Call<ReferralResponse> call, Response<ReferralResponse> response) {
        if (response.body() != null) {
            if (response.body().getResponsecode() == 200) {
                activity.preferences = activity.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
                activity.preferencesEditor = activity.preferences.edit();
                // These are the same keys VerifyOtpCallback writes after OTP verification, so this
                // replaces the profile saved at sign-in.
                activity.preferencesEditor.putString("ref_id", response.body().getData().getRefId());
                activity.preferencesEditor.putString("name", response.body().getData().getName());
                activity.preferencesEditor.putString("contact", response.body().getData().getContact());
                activity.preferencesEditor.putString("address", response.body().getData().getAddress());
                activity.preferencesEditor.putString("email_id", response.body().getData().getEmail());
                // commit() is synchronous, so the new values are stored before finish() returns
                // the user to the previous screen.
                activity.preferencesEditor.commit();
                Toast.makeText(activity, "Success", Toast.LENGTH_SHORT).show();
                activity.finish();
            } else {
                Toast.makeText(activity, response.body().getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            // With a null body there is no server message, so the raw HTTP status line's reason
            // text is shown.
            Toast.makeText(activity, response.raw().message(), Toast.LENGTH_LONG).show();

        }
    }

    @Override
    public void onFailure(Call<ReferralResponse> call, Throwable t) {
        Toast.makeText(activity, "Request Failed" + t.getLocalizedMessage(), Toast.LENGTH_LONG).show();

    }

    public ProfileUpdateCallback(DoctorProfileUpdate activity) {
        this.activity = activity;
    }


}
