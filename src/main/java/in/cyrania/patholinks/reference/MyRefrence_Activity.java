/*
 * Lists the references made by the signed-in user. onCreate reads the stored "contact" value into
 * contactNumber, sets up a vertical list and swipe-to-refresh, and loads. onResume loads again
 * with the same number. loadReferences posts that number as "mobile" and, on a 2xx reply, installs
 * a new ReferenceAdapter over the returned items, clearing the progress bar and spinner in every
 * case. ReferenceAdapter shows each item's name, mobile, lab, tests, referral time and status, and
 * gives the row a call listener on the mobile text and a delete listener.
 */
package in.cyrania.patholinks.reference;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import app.lab.model.ReferralListResponse;

import java.util.HashMap;
import java.util.List;

public class MyRefrence_Activity extends BaseActivity {
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    public ReferenceAdapter adapter;
    /**
     * Set once in onCreate and shared by the first load, every swipe refresh and every onResume
     * load.
     */
    public String contactNumber;
    public SwipeRefreshLayout refreshLayout;
    public void loadReferences(String phoneNo) {
        // Only the progress bar is turned on here; the spinner shows only when the user swipes.
        progressBar.setVisibility(View.VISIBLE);

        ReferenceApiService api = ApiClient.getInstance().getService();
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", phoneNo);

        // Only the mobile number is sent. The call runs asynchronously, with callbacks delivered
        // on the main thread.
        Call<ReferralListResponse> call = api.getReferrals(params);
        call.enqueue(new Callback<ReferralListResponse>() {
            @Override
            public void onResponse(Call<ReferralListResponse> call, Response<ReferralListResponse> response) {
                progressBar.setVisibility(View.GONE);
                refreshLayout.setRefreshing(false);

                String msg;
                int duration;
                // Success is judged by HTTP status alone, and every 2xx reply builds a fresh
                // adapter.
                if (response.isSuccessful()) {
                    msg = "Success";
                    duration = Toast.LENGTH_SHORT;

                    adapter = new ReferenceAdapter(response.body().getData());
                    recyclerView.setAdapter(adapter);

                    adapter.notifyDataSetChanged();
                } else {
                    // On a non-2xx status, the toast shows the status line's reason text for
                    // longer.
                    msg = response.raw().message();
                    duration = Toast.LENGTH_LONG;
                }
                Toast.makeText(MyRefrence_Activity.this, msg, duration).show();
            }

            @Override
            public void onFailure(Call<ReferralListResponse> call, Throwable t) {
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
        setContentView(R.layout.activity_my_refrence);
        recyclerView = findViewById(R.id.my_ref_recyclerview);
        // refreshLayout, assigned further down, must also exist before any callback arrives,
        // because both callbacks call setRefreshing.
        progressBar = findViewById(R.id.proressbar_show5);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // Only the contact number is kept from the store; a missing key gives an empty string, and
        // that empty string is sent.
        SharedPreferences preferences = getSharedPreferences("MyPreferences", MODE_PRIVATE);
        contactNumber = preferences.getString("contact", "");
        setTitle("My References");


        refreshLayout = findViewById(R.id.swipeContainer2);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reuses the number captured in onCreate, so a value stored later is not seen.
                loadReferences(contactNumber);
            }
        });
        refreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light
        );

        // The first load starts right away.
        loadReferences(contactNumber);
    }


    /**
     * Load all references on resume
     */
    @Override
    public void onResume() {
        // Android calls onResume after onCreate too, so opening the screen sends a second request
        // right after the first. The list is also reloaded each time the activity returns to the
        // foreground.
        super.onResume();
        loadReferences(contactNumber);
    }

    public class ReferenceAdapter extends RecyclerView.Adapter<ReferenceAdapter.ReferenceViewHolder> {
        public List<ReferralListResponse.ReferralItem> references;
        public final MyRefrence_Activity activity = MyRefrence_Activity.this;

        /**
         * Keeps the given list itself; a null list shows no rows.
         */
        public ReferenceAdapter(List<ReferralListResponse.ReferralItem> references) {
            this.references = references;
        }

        @Override
        public ReferenceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the card itself.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.myrefrence_card, parent, false);
            return new ReferenceViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ReferenceViewHolder holder, int position) {
            // All six texts come from the item at this position.
            holder.nameView.setText(references.get(position).getName());
            holder.mobileView.setText(references.get(position).getMobile());
            holder.labNameView.setText(references.get(position).getLabName());
            holder.referTimeView.setText(references.get(position).getReferTime());
            holder.testNameView.setText(references.get(position).getTests());
            holder.statusView.setText(references.get(position).getPatientStatus());
            // Both listeners are rebuilt on every bind and receive this adapter and the current
            // holder, so a reused card acts on the item it now shows.
            holder.mobileView.setOnClickListener(new ReferenceCallClickListener(this, holder));
            holder.deleteButton.setOnClickListener(new ReferenceDeleteClickListener(this, holder));
        }

        @Override
        public int getItemCount() {
            // Treats a null list as empty instead of throwing.
            return references == null ? 0 : references.size();
        }

        public class ReferenceViewHolder extends RecyclerView.ViewHolder {
            public TextView nameView;
            public TextView mobileView;
            public TextView labNameView;
            public TextView testNameView;
            public TextView referTimeView;
            public TextView statusView;
            public ImageView deleteButton;

            /**
             * Views are looked up once per inflated card; each id must exist in the card layout,
             * or binding throws.
             */
            public ReferenceViewHolder(View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.refname);
                mobileView = itemView.findViewById(R.id.refmobile);
                labNameView = itemView.findViewById(R.id.reflab_name);
                testNameView = itemView.findViewById(R.id.refTestName);
                referTimeView = itemView.findViewById(R.id.referTime);
                statusView = itemView.findViewById(R.id.refpatient_status);
                deleteButton = itemView.findViewById(R.id.delete_btn);
            }
        }
    }
}
