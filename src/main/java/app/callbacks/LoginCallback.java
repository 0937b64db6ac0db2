/*
 * Handles the reply to a login request for LoginActivity. A body with response code 200 saves the
 * returned mobile number under "mobile" in the "MyPreferences" store and opens Verify_OTP. Any
 * other code, a missing body or a transport failure only shows a toast. Every path hides the
 * activity's progress bar, so the caller is expected to show it before enqueuing the request.
 */
package app.callbacks;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import in.cyrania.patholinks.reference.LoginActivity;
import in.cyrania.patholinks.reference.Verify_OTP;
import app.lab.model.ReportResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class LoginCallback implements Callback<ReportResponse> {
    public final LoginActivity activity;

    @Override
    public void onResponse(Call<ReportResponse> call, Response<ReportResponse> response) {
        // Retrofit gives a null body for a non-2xx HTTP status, so that case falls to the else
        // branch, which shows the raw HTTP status message instead.
        if (response.body() != null) {
            if (response.body().getResponsecode() == 200) {
                activity.progressBar.setVisibility(View.GONE);
                activity.preferences = activity.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
                activity.editor = activity.preferences.edit();
                activity.editor.putString("mobile", response.body().getData().getMobileNu());
                // commit() writes synchronously, so the number is stored before Verify_OTP is
                // started.
                activity.editor.commit();
                Toast.makeText(activity, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                // LoginActivity is not finished here, so going back from Verify_OTP returns to the
                // login screen.
                Intent intent = new Intent(activity.getApplicationContext(), Verify_OTP.class);
                activity.startActivity(intent);
            } else {
                activity.progressBar.setVisibility(View.GONE);
                Toast.makeText(activity, response.body().getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, response.raw().message(), Toast.LENGTH_LONG).show();
            activity.progressBar.setVisibility(View.GONE);

        }
    }

    @Override
    public void onFailure(Call<ReportResponse> call, Throwable t) {
        activity.progressBar.setVisibility(View.GONE);
        // The exception text follows "Request Failed" with no separator, and a null message
        // appears as the text null.
        Toast.makeText(activity, "Request Failed" + t.getLocalizedMessage(), Toast.LENGTH_LONG).show();
    }

    public LoginCallback(LoginActivity activity) {
        this.activity = activity;
    }
}
