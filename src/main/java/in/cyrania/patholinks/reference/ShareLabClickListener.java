/*
 * Shares the tapped lab's name, mobile number and map link as plain text through the system share
 * chooser. All three are read from the adapter's lab list at the holder's current position. Any
 * exception, such as a stale position, is caught and ignored, so the tap does nothing.
 */
package in.cyrania.patholinks.reference;

import android.content.Intent;
import android.view.View;

public final class ShareLabClickListener implements View.OnClickListener {
    public final MyLabs_Activity.LabAdapter adapter;
    public final MyLabs_Activity.LabAdapter.LabViewHolder holder;

    public ShareLabClickListener(MyLabs_Activity.LabAdapter adapter, MyLabs_Activity.LabAdapter.LabViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        try {
            String googleMap = adapter.labs.get(holder.getAdapterPosition()).getGoogleMap();
            String labName = adapter.labs.get(holder.getAdapterPosition()).getLabName();
            String labMobile = adapter.labs.get(holder.getAdapterPosition()).getMobile();

            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Hi, PFA Lab Details.");
            // Body layout: the lab name, then "Mobile:" with the number, then the map link, each
            // on its own line.
            sendIntent.putExtra(Intent.EXTRA_TEXT, labName + "\nMobile:" + labMobile + "\n" + googleMap);
            sendIntent.setType("text/plain");
            Intent shareIntent = Intent.createChooser(sendIntent, null);
            adapter.activity.startActivity(shareIntent);

        } catch (Exception e) {
        }
    }
}
