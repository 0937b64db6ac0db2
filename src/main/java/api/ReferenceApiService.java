package api;

import java.util.HashMap;

import app.lab.model.CaseListResponse;
import app.lab.model.LabListResponse;
import app.lab.model.ReferralListResponse;
import app.lab.model.ReferralResponse;
import app.lab.model.ReportResponse;
import app.lab.model.StatusResponse;
import network.Call;
import network.ServiceEndpoint;

/**
 * The backend's calls: each posts the given fields to its path under the base URL.
 */
public final class ReferenceApiService implements ServiceEndpoint {
    private final String baseUrl;

    public ReferenceApiService(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    private <T> Call<T> post(String path, HashMap<String, String> fields, Class<T> type) {
        return new Call<>(baseUrl + path, fields, type);
    }

    public Call<ReportResponse> login(HashMap<String, String> fields) {
        return post("login", fields, ReportResponse.class);
    }

    public Call<ReferralResponse> verifyOtp(HashMap<String, String> fields) {
        return post("verify_otp", fields, ReferralResponse.class);
    }

    public Call<StatusResponse> registerDevice(HashMap<String, String> fields) {
        return post("register_device", fields, StatusResponse.class);
    }

    public Call<CaseListResponse> getLabCases(HashMap<String, String> fields) {
        return post("lab_cases", fields, CaseListResponse.class);
    }

    public Call<LabListResponse> getLabs(HashMap<String, String> fields) {
        return post("labs", fields, LabListResponse.class);
    }

    public Call<ReferralListResponse> getReferrals(HashMap<String, String> fields) {
        return post("referrals", fields, ReferralListResponse.class);
    }

    public Call<StatusResponse> sendReference(HashMap<String, String> fields) {
        return post("send_reference", fields, StatusResponse.class);
    }

    public Call<StatusResponse> deleteReference(HashMap<String, String> fields) {
        return post("delete_reference", fields, StatusResponse.class);
    }

    public Call<ReferralResponse> updateProfile(HashMap<String, String> fields) {
        return post("update_profile", fields, ReferralResponse.class);
    }
}
