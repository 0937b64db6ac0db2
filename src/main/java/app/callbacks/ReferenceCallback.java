/*
 * Handles a status reply for MyRefrence_Activity. The progress bar is hidden on every reply and on
 * failure. A 200 code toasts the HTTP status text and reloads the reference list for the
 * activity's contactNumber, so the list shows the change. Other codes toast the server's message.
 */
package app.callbacks;

import android.view.View;
import android.widget.Toast;

import in.cyrania.patholinks.reference.MyRefrence_Activity;
import app.lab.model.StatusResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ReferenceCallback implements Callback<StatusResponse> {
    public final MyRefrence_Activity activity;

    @Override
    public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
        // Hiding the bar before the body check makes it go away even when the body is null.
        activity.progressBar.setVisibility(View.GONE);
        if (response.body() != null) {
            if (response.body().getResponsecode() == 200) {
                // On success the toast text comes from the HTTP status line, not from the body's
                // message.
                Toast.makeText(activity, response.raw().message(), Toast.LENGTH_SHORT).show();
                activity.loadReferences(activity.contactNumber);
            } else {
                Toast.makeText(activity, response.body().getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, response.raw().message(), Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onFailure(Call<StatusResponse> call, Throwable t) {
        activity.progressBar.setVisibility(View.GONE);
        Toast.makeText(activity, "Request Failed" + t.getLocalizedMessage(), Toast.LENGTH_LONG).show();

    }

    public ReferenceCallback(MyRefrence_Activity activity) {
        this.activity = activity;
    }
}
