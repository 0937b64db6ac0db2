/*
 * Shares a link to an approved case's lab report through the system share chooser. It rebuilds the
 * same encoded preview URL as ReportPreviewClickListener. It then sends a subject naming the user
 * from the "name" preference and a body with the URL and the lab name. Unapproved cases get a
 * short toast instead.
 */
package in.cyrania.patholinks.reference;

import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.widget.Toast;

import java.net.URLEncoder;

public final class ReportShareClickListener implements View.OnClickListener {
    public final HomeActivity.CaseAdapter adapter;
    public final HomeActivity.CaseAdapter.CaseViewHolder holder;

    public ReportShareClickListener(HomeActivity.CaseAdapter adapter, HomeActivity.CaseAdapter.CaseViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {

        String approved = adapter.cases.get(holder.getAdapterPosition()).getApproved();
        if (!approved.toLowerCase().contains("yes"))
        {
            Toast.makeText(adapter.activity,"Report is not ready!! Please try again later..",Toast.LENGTH_SHORT).show();
            return;
        }

        // Parse errors, encoding errors and any other exceptions are caught and ignored, so a
        // failed share does nothing.
        try {
            String caseId = adapter.cases.get(holder.getAdapterPosition()).getCaseId();
            String labName=adapter.cases.get(holder.getAdapterPosition()).getLabName().toString();

            // the preview link carries the case id shifted by 2266, Base64-encoded
            int shiftedId = Integer.parseInt(caseId) + 2266;
            String encodedBytes = Base64.encodeToString(("" + shiftedId).getBytes("UTF-8"), Base64.DEFAULT);
            String url = "https://lab-reports.example/customer/preview/" + URLEncoder.encode(encodedBytes, "UTF-8");

            // When no "name" is stored, the default "" leaves the subject as "Hi, This is , PFA my
            // Lab Report."
            String name= adapter.activity.preferences.getString("name", "");
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Hi, This is "+name+", PFA my Lab Report." );
            // The body is the URL, then a blank line, then "Conducted at" followed by the lab
            // name.
            sendIntent.putExtra(Intent.EXTRA_TEXT, url+"\n\nConducted at "+labName);
            sendIntent.setType("text/plain");
            // A null title gives the chooser its default title, and the user picks the target app
            // each time.
            Intent shareIntent = Intent.createChooser(sendIntent, null);
            adapter.activity.startActivity(shareIntent);

        } catch (Exception e) {
        }


    }
}
