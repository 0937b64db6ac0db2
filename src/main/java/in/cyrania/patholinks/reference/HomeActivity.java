/*
 * Main screen listing the lab cases referred by the signed-in user. onCreate sets up a vertical
 * list, greets the user by stored name, opens the attached-labs screen from the floating button,
 * and wires swipe-to-refresh to loadCases before running a first load with the stored ref_id.
 * loadCases posts ref_id and mobile; a 2xx reply installs a new CaseAdapter over the returned
 * cases. The progress bar and refresh spinner are cleared on every outcome. The menu offers
 * logout, which wipes the whole preference store and returns to LoginActivity, plus the
 * profile-update and reference-list screens. CaseAdapter binds each case into a row and gives
 * every row its own preview, share and call listeners.
 */
package in.cyrania.patholinks.reference;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import api.ReferenceApiService;
import base.BaseActivity;
import network.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.lab.model.CaseListResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeActivity extends BaseActivity {

    public static final int START_INDEX = 0;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    /**
     * Starts empty and is replaced, not appended to, by the list from each successful load.
     */
    public List<CaseListResponse.CaseDetail> labCases = new ArrayList<>();
    public CaseAdapter adapter;
    public SharedPreferences preferences;



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.logout, menu);
        // Both menu resources go into the same menu, so the logout, profile, reference and search
        // items appear together.
        getMenuInflater().inflate(R.menu.search, menu);
        MenuItem item = menu.findItem(R.id.search_bar);
        // The search_bar item must use the androidx SearchView as its action view, or this cast
        // throws a ClassCastException.
        SearchView searchView = (SearchView) item.getActionView();
        // Both methods return false and do nothing, so typing in the search bar never filters the
        // case list; the SearchView keeps its default handling.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }





    /**
     * Expects progressBar, refreshLayout and preferences to be assigned already; onCreate assigns
     * all three before its first call. The mobile number is read from preferences on every call
     * rather than cached.
     */
    public void loadCases(String ref_id) {
        progressBar.setVisibility(View.VISIBLE);
        refreshLayout.setRefreshing(true);


        ReferenceApiService api = ApiClient.getInstance().getService();
        HashMap<String, String> params = new HashMap<>();
        String phoneNo = preferences.getString("mobile", "");
        params.put("ref_id", ref_id);
        params.put("mobile", phoneNo);

        // Retrofit runs the request off the main thread and delivers both callbacks on the main
        // thread on Android, so the callbacks can update views directly.
        Call<CaseListResponse> call = api.getLabCases(params);
        call.enqueue(new Callback<CaseListResponse>() {
            @Override
            public void onResponse(Call<CaseListResponse> call, Response<CaseListResponse> response) {
                progressBar.setVisibility(View.GONE);
                refreshLayout.setRefreshing(false);
                String msg;
                int duration;
                // Only the HTTP status is checked: any 2xx reply shows "Success" whatever its body
                // holds.
                if (response.isSuccessful()) {
                    msg = "Success";
                    duration = Toast.LENGTH_SHORT;

                    // A new adapter replaces the old one on each successful load instead of the
                    // old adapter's list being updated.
                    adapter = new CaseAdapter(response.body().getData());
                    recyclerView.setAdapter(adapter);

                    labCases = response.body().getData();
                    adapter.notifyDataSetChanged();
                } else {
                    // On a non-2xx status, the toast shows the reason text from the HTTP status
                    // line for longer.
                    msg = response.raw().message();
                    duration = Toast.LENGTH_LONG;
                }
                Toast.makeText(HomeActivity.this, msg, duration).show();
            }

            @Override
            public void onFailure(Call<CaseListResponse> call, Throwable t) {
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
        setContentView(R.layout.activity_home);
        // The progress bar must be found before the load at the end of onCreate, because loadCases
        // shows it immediately.
        progressBar = findViewById(R.id.proressbar_show3);

        recyclerView = findViewById(R.id.recyclerview);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // Must be assigned before loadCases, which reads "mobile" from it. An empty stored name
        // gives the title "Hi, ".
        preferences = getSharedPreferences("MyPreferences", MODE_PRIVATE);
        String name = preferences.getString("name", "");
        String title = "Hi, " + name;
        setTitle(title);

        FloatingActionButton fab = findViewById(R.id.Add_doctor);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getApplicationContext(), MyLabs_Activity.class);
                startActivity(intent);
            }
        });

        // Must be found before the first loadCases call, which calls setRefreshing on it right
        // away.
        refreshLayout = findViewById(R.id.swipeContainer1);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The ref id is read again on each swipe, so a value stored since onCreate is
                // picked up.
                String refId = preferences.getString("ref_id", "");
                loadCases(refId);
            }
        });
        // The refresh spinner cycles through these four colours while it is shown.
        refreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light
        );

        String refId = preferences.getString("ref_id", "");
        // Runs the first load without waiting for a swipe; a missing ref_id is sent as an empty
        // string.
        loadCases(refId);
    }





    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Every branch falls through to the superclass call, so the return value comes from there
        // even for handled items.
        switch (item.getItemId()) {
            case R.id.logout:
                // The "No" button uses NoOpClickListener, so that button only dismisses the
                // dialog.
                new AlertDialog.Builder(this)
                        .setTitle("Continue Logout ?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // commit() writes synchronously and removes every key in the
                                // store, including name, mobile and ref_id read by the other
                                // screens.
                                getSharedPreferences("MyPreferences", MODE_PRIVATE).edit().clear().commit();

                                Intent intent = new Intent(HomeActivity.this, LoginActivity.class);
                                intent.putExtra("finish", true);
                                // CLEAR_TOP closes any activities above an existing LoginActivity
                                // in the task. Finishing first keeps this screen from staying in
                                // the back stack.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                finish();
                                startActivity(intent);
                            }
                        })
                        .setNegativeButton("No", new NoOpClickListener()).show();
                break;
            case R.id.profile_update:
                Intent intentP = new Intent(getApplicationContext(), DoctorProfileUpdate.class);
                startActivity(intentP);
                break;
            case R.id.refrence_list:
                Intent intent = new Intent(getApplicationContext(), MyRefrence_Activity.class);
                startActivity(intent);
                break;
        }
        return super.onOptionsItemSelected(item);
    }



    /**
     * Adapter for the referred lab cases.
     */
    public class CaseAdapter extends RecyclerView.Adapter<CaseAdapter.CaseViewHolder> {
        public List<CaseListResponse.CaseDetail> cases;
        /**
         * Gives code that holds the adapter a reference to the enclosing activity.
         */
        public final HomeActivity activity = HomeActivity.this;

        /**
         * Keeps the given list itself; a null list is allowed and shows no rows.
         */
        public CaseAdapter(List<CaseListResponse.CaseDetail> cases) {
            this.cases = cases;
        }

        @Override
        public CaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the row itself; the parent is
            // passed only for layout parameters.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.pateint_kyc_details, parent, false);
            return new CaseViewHolder(view);
        }
        @Override
        public void onBindViewHolder(CaseViewHolder holder, final int position) {
            // Each field is read from the case at this position. The four listeners below are
            // created anew on every bind and replace those of a reused row, so each one receives
            // this adapter and the holder currently showing the case.
            holder.labMobileView.setText(cases.get(position).getLabMobile());
            holder.patientNameView.setText(cases.get(position).getPatientName());
            holder.patientMobileView.setText(cases.get(position).getPatientMobile());
            holder.labNameView.setText(cases.get(position).getLabName());
            holder.caseIdView.setText(cases.get(position).getLabCaseId());
            holder.totalAmountView.setText(cases.get(position).getTotlAmount());
            holder.discountView.setText(cases.get(position).getDiscount());
            holder.amountAfterDiscountView.setText(cases.get(position).getAmountAfterDiscount());
            holder.totalReceivedView.setText(cases.get(position).getTotalAmountReceived());
            holder.amountPendingView.setText(cases.get(position).getAmountPending());
            holder.reportingDateView.setText(cases.get(position).getReportingDate());

            holder.openPdfButton.setOnClickListener(new ReportPreviewClickListener(this, holder));
            holder.shareButton.setOnClickListener(new ReportShareClickListener(this, holder));
            holder.labCallButton.setOnClickListener(new LabCallClickListener(this, holder));
            holder.patientCallButton.setOnClickListener(new PatientCallClickListener(this, holder));
        }

        @Override
        public int getItemCount() {
            // Treats a null list as empty, so a reply without data shows no rows instead of
            // crashing.
            return cases == null ? 0 : cases.size();
        }

        /**
         * Looks up each row's views once when the row is inflated, so binding only sets text and
         * listeners.
         */
        public class CaseViewHolder extends RecyclerView.ViewHolder {
            public TextView patientNameView;
            public TextView patientMobileView;
            public TextView labNameView;
            public TextView labMobileView;
            public TextView reportingDateView;
            public TextView caseIdView;
            public TextView totalAmountView;
            public TextView discountView;
            public TextView amountAfterDiscountView;
            public TextView totalReceivedView;
            public TextView amountPendingView;
            public ImageView openPdfButton;
            public ImageView shareButton;
            public ImageView patientCallButton;
            public ImageView labCallButton;

            public CaseViewHolder(View itemView) {
                super(itemView);
                // Every id must exist in the row layout; otherwise the field stays null and
                // binding throws.
                caseIdView = itemView.findViewById(R.id.case_id);
                patientNameView = itemView.findViewById(R.id.patient_name);
                patientMobileView = itemView.findViewById(R.id.patient_mobile);
                labNameView = itemView.findViewById(R.id.lab_name);
                labMobileView = itemView.findViewById(R.id.mobile);
                totalAmountView = itemView.findViewById(R.id.totl_amount);
                discountView = itemView.findViewById(R.id.discount);
                amountAfterDiscountView = itemView.findViewById(R.id.amount_after_discount);
                totalReceivedView = itemView.findViewById(R.id.total_amount_received);
                amountPendingView = itemView.findViewById(R.id.amount_pending);
                reportingDateView = itemView.findViewById(R.id.reporting_date);
                openPdfButton = itemView.findViewById(R.id.open_pdf);
                shareButton = itemView.findViewById(R.id.share);
                patientCallButton = itemView.findViewById(R.id.patient_mobile_call);
                labCallButton = itemView.findViewById(R.id.lab_call);
            }
        }
    }
}
