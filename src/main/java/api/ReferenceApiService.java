/*
 * Declares the backend's calls as a Retrofit interface that ApiClient turns into a working
 * service. Each method posts its HashMap entries as a form body to its path, and Gson parses the
 * reply into the named model type. Callers get a Call, enqueue it with a callback, and that
 * callback runs on the main thread, as LoginActivity does with login. No call depends on another
 * here; the screens decide the order, for example login before verify_otp and then
 * register_device.
 */
package api;

import java.util.HashMap;

import app.lab.model.CaseListResponse;
import app.lab.model.LabListResponse;
import app.lab.model.ReferralListResponse;
import app.lab.model.ReferralResponse;
import app.lab.model.ReportResponse;
import app.lab.model.StatusResponse;
import network.ServiceEndpoint;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The backend's calls: each posts the given fields as a form to its path under the base URL.
 */
public interface ReferenceApiService extends ServiceEndpoint {

    /**
     * login answers with a ReportResponse model; LoginActivity sends the typed number under the
     * single key mobile.
     */
    @FormUrlEncoded
    @POST("login")
    Call<ReportResponse> login(@FieldMap HashMap<String, String> fields);

    /**
     * verify_otp and update_profile both parse into ReferralResponse, so one model class serves
     * both answers.
     */
    @FormUrlEncoded
    @POST("verify_otp")
    Call<ReferralResponse> verifyOtp(@FieldMap HashMap<String, String> fields);

    @FormUrlEncoded
    @POST("register_device")
    Call<StatusResponse> registerDevice(@FieldMap HashMap<String, String> fields);

    @FormUrlEncoded
    @POST("lab_cases")
    Call<CaseListResponse> getLabCases(@FieldMap HashMap<String, String> fields);

    @FormUrlEncoded
    @POST("labs")
    Call<LabListResponse> getLabs(@FieldMap HashMap<String, String> fields);

    @FormUrlEncoded
    @POST("referrals")
    Call<ReferralListResponse> getReferrals(@FieldMap HashMap<String, String> fields);

    @FormUrlEncoded
    @POST("send_reference")
    Call<StatusResponse> sendReference(@FieldMap HashMap<String, String> fields);

    @FormUrlEncoded
    @POST("delete_reference")
    Call<StatusResponse> deleteReference(@FieldMap HashMap<String, String> fields);

    @FormUrlEncoded
    @POST("update_profile")
    Call<ReferralResponse> updateProfile(@FieldMap HashMap<String, String> fields);
}
