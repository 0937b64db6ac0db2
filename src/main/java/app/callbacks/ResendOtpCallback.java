/*
 * Handles a StatusResponse reply for Verify_OTP. It is also the callback that VerifyOtpCallback
 * passes for its device registration request. Only a 200 code toasts the server's message, and no
 * progress bar is involved.
 */
package app.callbacks;

import android.widget.Toast;

import in.cyrania.patholinks.reference.Verify_OTP;
import app.lab.model.StatusResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ResendOtpCallback implements Callback<StatusResponse> {
    public final Verify_OTP activity;

    @Override
    public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
        if (response.body() != null) {
            // A body with any other code falls through with no toast at all.
            if (response.body().getResponsecode() == 200) {
                Toast.makeText(activity, response.body().getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            // A null body shows the raw HTTP status text.
            Toast.makeText(activity, response.raw().message(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFailure(Call<StatusResponse> call, Throwable t) {
        Toast.makeText(activity, "Request Failed" + t.getLocalizedMessage(), Toast.LENGTH_LONG).show();
    }

    public ResendOtpCallback(Verify_OTP activity) {
        this.activity = activity;
    }

}
