/*
 * Lists the lab centres attached to the signed-in user. onCreate sets up a vertical list, reads
 * the stored "contact" value once, wires swipe-to-refresh and loads immediately. loadLabs posts
 * that number as "mobile" and, on a 2xx reply, installs a new LabAdapter over the returned
 * centres. The progress bar and spinner are cleared whatever the outcome. LabAdapter fills each
 * row with lab name, owner, mobile and address, and gives it listeners for sending a reference,
 * sharing the lab's map link and calling the lab.
 */
package in.cyrania.patholinks.reference;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import api.ReferenceApiService;
import base.BaseActivity;
import network.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.lab.model.LabListResponse;

import java.util.HashMap;
import java.util.List;

public class MyLabs_Activity extends BaseActivity {
    public ProgressBar progressBar;
    public SharedPreferences preferences;
    public RecyclerView recyclerView;
    public LabAdapter adapter;
    public SwipeRefreshLayout refreshLayout;

    /**
     * Load labs centers
     */
    public void loadLabs(String phoneNo) {
        // Only the progress bar is switched on here. A swipe shows the spinner on its own, but the
        // first load from onCreate does not, and both are cleared when the call ends.
        progressBar.setVisibility(View.VISIBLE);

        ReferenceApiService api = ApiClient.getInstance().getService();
        HashMap<String, String> params = new HashMap<>();
        // The number is the only parameter sent; no ref id is included.
        params.put("mobile", phoneNo);

        // Runs asynchronously, with the callbacks delivered on the main thread, so they may update
        // views.
        Call<LabListResponse> call = api.getLabs(params);
        call.enqueue(new Callback<LabListResponse>() {
            @Override
            public void onResponse(Call<LabListResponse> call, Response<LabListResponse> response) {
                progressBar.setVisibility(View.GONE);
                refreshLayout.setRefreshing(false);

                String msg;
                int duration;
                // Only the HTTP status decides success, and every 2xx reply builds a fresh adapter
                // over the returned data.
                if (response.isSuccessful()) {
                    msg = "Success";
                    duration = Toast.LENGTH_SHORT;

                    adapter = new LabAdapter(response.body().getData());
                    recyclerView.setAdapter(adapter);

                    adapter.notifyDataSetChanged();
                } else {
                    // On a non-2xx status, the toast shows the reason text from the HTTP status
                    // line for longer.
                    msg = response.raw().message();
                    duration = Toast.LENGTH_LONG;
                }
                Toast.makeText(MyLabs_Activity.this, msg, duration).show();
            }

            @Override
            public void onFailure(Call<LabListResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                refreshLayout.setRefreshing(false);
                Toast.makeText(getApplicationContext(), "Failure", Toast.LENGTH_SHORT)
                        .show();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mylabs_activity);
        // refreshLayout must be assigned before any callback arrives, because both callbacks call
        // setRefreshing on it.
        progressBar = findViewById(R.id.proressbar_show4);
        recyclerView = findViewById(R.id.recyclerview);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);


        preferences = getSharedPreferences("MyPreferences", MODE_PRIVATE);
        // Read once into a final local that the refresh listener captures, so a value stored later
        // is not seen until the activity is recreated. A missing key sends an empty string.
        final String contact = preferences.getString("contact", "");

        setTitle("My Attached Labs");


        refreshLayout = findViewById(R.id.swipeContainer3);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadLabs(contact);
            }
        });
        refreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light
        );

        // The first load runs as soon as the screen is created, without waiting for a swipe.
        loadLabs(contact);
    }


    public class LabAdapter extends RecyclerView.Adapter<LabAdapter.LabViewHolder> {
        public List<LabListResponse.LabCentre> labs;
        public final MyLabs_Activity activity = MyLabs_Activity.this;

        /**
         * Keeps the given list itself; null is allowed and yields zero rows.
         */
        public LabAdapter(List<LabListResponse.LabCentre> labs) {
            this.labs = labs;
        }

        @Override
        public LabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the inflated row itself.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.mylabs, parent, false);
            return new LabViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final LabViewHolder holder, int position) {
            holder.mobileView.setText(labs.get(position).getMobile());
            holder.labNameView.setText(labs.get(position).getLabName());
            holder.ownerNameView.setText(labs.get(position).getOwnername());
            holder.centreAddressView.setText(labs.get(position).getCentreAddress());

            // The map link decides below whether this row gets a share action.
            String mapUrl = labs.get(position).getGoogleMap();
            // The listener is rebuilt on every bind, so a reused row acts on the holder currently
            // showing this lab.
            holder.refButton.setOnClickListener(new SendReferenceClickListener(this, holder));


            // Share gets a listener only when the map link is non-blank after trimming. Otherwise
            // a reused row's listener is cleared, and a toast appears every time this row is
            // bound, including when it scrolls back into view.
            if (mapUrl.trim().length() > 0) {
                holder.shareButton.setOnClickListener(new ShareLabClickListener(this, holder));
            } else {
                holder.shareButton.setOnClickListener(null);
                Toast.makeText(MyLabs_Activity.this, "Report is not ready!!", Toast.LENGTH_SHORT).show();
            }

            // Tapping the mobile number text triggers the call listener, and that listener is
            // replaced on each bind.
            holder.mobileView.setOnClickListener(new LabMobileCallClickListener(this, holder));
        }


        @Override
        public int getItemCount() {
            // Treats a null list as empty instead of throwing.
            return labs == null ? 0 : labs.size();
        }

        public class LabViewHolder extends RecyclerView.ViewHolder {
            public TextView labNameView;
            public TextView mobileView;
            public TextView ownerNameView;
            public TextView centreAddressView;
            public Button refButton;
            public ImageView shareButton;

            /**
             * Views are looked up once per inflated row; each id must exist in the row layout, or
             * binding throws.
             */
            public LabViewHolder(View itemView) {
                super(itemView);
                labNameView = itemView.findViewById(R.id.lab_name);
                mobileView = itemView.findViewById(R.id.mobile);
                ownerNameView = itemView.findViewById(R.id.ownername);
                centreAddressView = itemView.findViewById(R.id.centre_address);
                shareButton = itemView.findViewById(R.id.share);
                refButton = itemView.findViewById(R.id.refBtn);
            }
        }
    }
}
