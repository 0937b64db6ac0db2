/*
 * Opens a web preview of a case's lab report in whatever app handles the link, but only once the
 * case is approved. The case id from the adapter's list is offset, Base64-encoded and URL-encoded
 * into a fixed preview address. ReportShareClickListener builds the same link.
 */
package in.cyrania.patholinks.reference;

import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.widget.Toast;

import java.net.URLEncoder;

public final class ReportPreviewClickListener implements View.OnClickListener {
    public final HomeActivity.CaseAdapter adapter;
    public final HomeActivity.CaseAdapter.CaseViewHolder holder;

    public ReportPreviewClickListener(HomeActivity.CaseAdapter adapter, HomeActivity.CaseAdapter.CaseViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {

        String approved = adapter.cases.get(holder.getAdapterPosition()).getApproved();
        // Approval is a case-insensitive substring test: "Yes" or "YES" passes, while "No" shows
        // the toast and stops.
        if (!approved.toLowerCase().contains("yes"))
        {
            Toast.makeText(adapter.activity,"Report is not ready!! Please try again later..",Toast.LENGTH_LONG).show();
            return;
        }

        // A non-numeric case id, a missing browser or any other failure is caught and ignored, so
        // the tap has no effect.
        try {
            String caseId = adapter.cases.get(holder.getAdapterPosition()).getCaseId();
            // the preview link carries the case id shifted by 2266, Base64-encoded
            int shiftedId = Integer.parseInt(caseId) + 2266;
            // Base64.DEFAULT ends with a newline and pads with "=", which URLEncoder turns into
            // %0A and %3D. For example, case id 10 becomes 2276, then "MjI3Ng==\n", then
            // MjI3Ng%3D%3D%0A.
            String encodedBytes = Base64.encodeToString(("" + shiftedId).getBytes("UTF-8"), Base64.DEFAULT);
            String output = "https://lab-reports.example/customer/preview/" + URLEncoder.encode(encodedBytes, "UTF-8");
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(output));
            adapter.activity.startActivity(intent);

        } catch (Exception e) {
        }
    }
}
