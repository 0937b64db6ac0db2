/*
 * Handles the reply to sending a reference from Send_Refrence_Activity. A 200 code toasts the HTTP
 * status text and finishes the activity, returning to the previous screen. Any other code, a null
 * body or a failure only toasts and keeps the form open. No progress bar is involved.
 */
package app.callbacks;

import android.widget.Toast;

import in.cyrania.patholinks.reference.Send_Refrence_Activity;
import app.lab.model.StatusResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SendReferenceCallback implements Callback<StatusResponse> {
    public final Send_Refrence_Activity activity;

    @Override
    public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
        if (response.body() != null) {
            if (response.body().getResponsecode() == 200) {
                // The success text comes from the HTTP status line, not from the body's message.
                Toast.makeText(activity, response.raw().message(), Toast.LENGTH_SHORT).show();
                activity.finish();
            } else {
                Toast.makeText(activity, response.body().getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, response.raw().message(), Toast.LENGTH_LONG).show();

        }

    }

    @Override
    public void onFailure(Call<StatusResponse> call, Throwable t) {
        Toast.makeText(activity, "Request Failed" + t.getLocalizedMessage(), Toast.LENGTH_LONG).show();

    }

    public SendReferenceCallback(Send_Refrence_Activity activity) {
        this.activity = activity;
    }
}
