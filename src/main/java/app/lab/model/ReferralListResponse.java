/*
 * Models a JSON reply with a message, a numeric response code and a list of ReferralItem records,
 * each describing a patient referral with its lab, mobile, status, time and tests. Gson fills
 * fields by their SerializedName keys, and the accessors pass values through unchanged.
 */
package app.lab.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class ReferralListResponse {

    @SerializedName("Message")
    @Expose
    private String message;
    /**
     * Integer, so it is null when the key is absent; unboxing without a check throws
     * NullPointerException.
     */
    @SerializedName("Responsecode")
    @Expose
    private Integer responsecode;
    /**
     * Stays null when Data is missing, so check for null before iterating.
     */
    @SerializedName("Data")
    @Expose
    private List<ReferralItem> data = null;

    public List<ReferralItem> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public Integer getResponsecode() {
        return responsecode;
    }

    public void setData(List<ReferralItem> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResponsecode(Integer responsecode) {
        this.responsecode = responsecode;
    }

    /**
     * Inner class: building one directly needs an enclosing ReferralListResponse, as in
     * response.new ReferralItem().
     */
    public final class ReferralItem {

        @SerializedName("id")
        @Expose
        private String id;

        @SerializedName("lab_name")
        @Expose
        private String labName;

        @SerializedName("mobile")
        @Expose
        private String mobile;

        @SerializedName("name")
        @Expose
        private String name;

        @SerializedName("patient_status")
        @Expose
        private String patientStatus;

        /**
         * referTime is camelCase in the JSON while the other keys here are lower or snake case;
         * the time is kept as unparsed text.
         */
        @SerializedName("referTime")
        @Expose
        private String referTime;

        /**
         * tests is a single String rather than a list, so any splitting into separate tests is
         * left to the caller.
         */
        @SerializedName("tests")
        @Expose
        private String tests;

        public String getId() {
            return id;
        }

        public String getLabName() {
            return labName;
        }

        public String getMobile() {
            return mobile;
        }

        public String getName() {
            return name;
        }

        public String getPatientStatus() {
            return patientStatus;
        }

        public String getReferTime() {
            return referTime;
        }

        public String getTests() {
            return tests;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLabName(String labName) {
            this.labName = labName;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPatientStatus(String patientStatus) {
            this.patientStatus = patientStatus;
        }

        public void setReferTime(String referTime) {
            this.referTime = referTime;
        }

        public void setTests(String tests) {
            this.tests = tests;
        }
    }
}
