/*
 * Opens Send_Refrence_Activity for the tapped lab and passes its id and name as the "labId" and
 * "LabName" extras. That activity reads these extras in onCreate, and the keys are case-sensitive,
 * so both sides must stay in step. Nothing is caught here, so a stale row position is not guarded.
 */
package in.cyrania.patholinks.reference;

import android.content.Intent;
import android.view.View;

public final class SendReferenceClickListener implements View.OnClickListener {
    public final MyLabs_Activity.LabAdapter adapter;
    public final MyLabs_Activity.LabAdapter.LabViewHolder holder;

    public SendReferenceClickListener(MyLabs_Activity.LabAdapter adapter, MyLabs_Activity.LabAdapter.LabViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        String labId = adapter.labs.get(holder.getAdapterPosition()).getLabId();
        String labName = adapter.labs.get(holder.getAdapterPosition()).getLabName();

        Intent intent = new Intent(adapter.activity, Send_Refrence_Activity.class);
        intent.putExtra("labId", labId);
        intent.putExtra("LabName", labName);

        adapter.activity.startActivity(intent);
    }
}
