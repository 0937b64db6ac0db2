/*
 * Shows a "Dial for call ?" dialog, and on "Yes" opens the dialer with the patient mobile of the
 * tapped case row. The case is read from the adapter's case list at the holder's current position
 * only at confirmation time. "No" closes the dialog through PatientCallCancelListener.
 */
package in.cyrania.patholinks.reference;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class PatientCallClickListener implements View.OnClickListener {
    public final HomeActivity.CaseAdapter adapter;
    public final HomeActivity.CaseAdapter.CaseViewHolder holder;

    public PatientCallClickListener(HomeActivity.CaseAdapter adapter, HomeActivity.CaseAdapter.CaseViewHolder holder) {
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
                        // Any exception is swallowed, so a bad position or a missing dialer app
                        // leaves the user back on the list with nothing dialed.
                        try {
                            Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                            // The patient mobile is prefixed with "+91", so it has to be stored as
                            // the bare local number.
                            dialIntent.setData(Uri.parse("tel:+91" + adapter.cases.get(holder.getAdapterPosition()).getPatientMobile()));
                            adapter.activity.startActivity(dialIntent);
                        } catch (Exception ex) {
                        }
                    }
                })
                .setNegativeButton("No", new PatientCallCancelListener())
                .show();
    }
}
