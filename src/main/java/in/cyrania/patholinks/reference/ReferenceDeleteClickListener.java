/*
 * Confirms and then asks the server to delete the reference in the tapped row. On "Yes" the row's
 * reference id is read from the adapter's list and paired with the activity's contactNumber. Both
 * are posted through ReferenceApiService.deleteReference. The reply is handled asynchronously by a
 * ReferenceCallback built on the same activity. The activity's progress bar is shown just before
 * the request is queued.
 */
package in.cyrania.patholinks.reference;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

import api.ReferenceApiService;
import app.callbacks.ReferenceCallback;
import network.ApiClient;

public final class ReferenceDeleteClickListener implements View.OnClickListener {
    public final MyRefrence_Activity.ReferenceAdapter adapter;
    public final MyRefrence_Activity.ReferenceAdapter.ReferenceViewHolder holder;

    public ReferenceDeleteClickListener(MyRefrence_Activity.ReferenceAdapter adapter, MyRefrence_Activity.ReferenceAdapter.ReferenceViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        new AlertDialog.Builder(adapter.activity)
                .setTitle("Confirm Delete ?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        // A reload while the dialog was open leaves this row with no position.
                        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                            return;
                        }
                        String referenceId = adapter.references.get(holder.getAdapterPosition()).getId();
                        String myMoNum = adapter.activity.contactNumber;

                        // The progress bar is shown only after the position guard, so an abandoned
                        // delete leaves it hidden.
                        adapter.activity.progressBar.setVisibility(View.VISIBLE);
                        ReferenceApiService api = ApiClient.getInstance().getService();
                        HashMap<String, String> postBody = new HashMap<>();
                        // The server receives two fields: "id" holds the reference id and "mobile"
                        // holds the activity's contactNumber.
                        postBody.put("id", referenceId);
                        postBody.put("mobile", myMoNum);
                        // enqueue returns at once. This method removes nothing from the adapter's
                        // list itself; what happens after the reply is up to ReferenceCallback.
                        api.deleteReference(postBody).enqueue(new ReferenceCallback(adapter.activity));
                    }
                })
                .setNegativeButton("No", new DeleteCancelListener())
                .show();
    }
}
