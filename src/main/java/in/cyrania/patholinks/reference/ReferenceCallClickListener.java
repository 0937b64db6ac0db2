/*
 * Confirms with the user and then opens the dialer with the mobile number of the tapped reference
 * row. On "Yes" the reference is read from the adapter's reference list at the holder's current
 * position. The dialer is reached through the adapter's activity, and "No" closes the dialog
 * through ReferenceCallCancelListener.
 */
package in.cyrania.patholinks.reference;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class ReferenceCallClickListener implements View.OnClickListener {
    public final MyRefrence_Activity.ReferenceAdapter adapter;
    public final MyRefrence_Activity.ReferenceAdapter.ReferenceViewHolder holder;

    public ReferenceCallClickListener(MyRefrence_Activity.ReferenceAdapter adapter, MyRefrence_Activity.ReferenceAdapter.ReferenceViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        new AlertDialog.Builder(adapter.activity)
                .setTitle("Dial for call ?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        // Any exception, including a stale position or no app to handle
                        // ACTION_DIAL, is caught and ignored.
                        try {
                            Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                            // The stored mobile gets a "+91" prefix, so a stored 10-digit number
                            // dials as +91 and those ten digits.
                            dialIntent.setData(Uri.parse("tel:+91" + adapter.references.get(holder.getAdapterPosition()).getMobile()));
                            adapter.activity.startActivity(dialIntent);
                        } catch (Exception ex) {
                        }
                    }
                })
                .setNegativeButton("No", new ReferenceCallCancelListener())
                .show();
    }
}
