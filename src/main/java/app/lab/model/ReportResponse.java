/*
 * Models a JSON reply with a message, a numeric response code and a Data object carrying one
 * mobile number string under the key mobile_nu.
 */
package app.lab.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class ReportResponse {

    @SerializedName("Data")
    @Expose
    private ReportMobileData data;
    @SerializedName("Message")
    @Expose
    private String message;
    /**
     * Integer, so it is null when the key is absent.
     */
    @SerializedName("Responsecode")
    @Expose
    private Integer responsecode;

    public ReportMobileData getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public Integer getResponsecode() {
        return responsecode;
    }

    public void setData(ReportMobileData data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResponsecode(Integer responsecode) {
        this.responsecode = responsecode;
    }

    /**
     * Inner class, so building one directly needs an enclosing ReportResponse, as in response.new
     * ReportMobileData().
     */
    public final class ReportMobileData {

        @SerializedName("mobile_nu")
        @Expose
        private String mobileNu;

        public String getMobileNu() {
            return mobileNu;
        }

        public void setMobileNu(String mobileNu) {
            this.mobileNu = mobileNu;
        }
    }
}
