/*
 * Models a JSON reply with a message, a numeric response code and a list of CaseDetail records
 * holding lab, patient, amount and payment fields. Gson fills each field from the key in its
 * SerializedName annotation, matched case-sensitively, and the accessors read and write the fields
 * without checks or conversion.
 */
package app.lab.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class CaseListResponse {

    @SerializedName("Message")
    @Expose
    private String message;
    /**
     * Integer rather than int, so a reply without this key leaves it null; unboxing it unchecked
     * throws NullPointerException.
     */
    @SerializedName("Responsecode")
    @Expose
    private Integer responsecode;
    /**
     * Starts null and stays null when Data is absent, so check for null as well as emptiness
     * before iterating.
     */
    @SerializedName("Data")
    @Expose
    private List<CaseDetail> data = null;

    /**
     * Returns the field itself, so edits to the list show up in this response.
     */
    public List<CaseDetail> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public Integer getResponsecode() {
        return responsecode;
    }

    public void setData(List<CaseDetail> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResponsecode(Integer responsecode) {
        this.responsecode = responsecode;
    }

    /**
     * A non-static inner class, so code that builds one directly needs an enclosing instance, as
     * in response.new CaseDetail().
     */
    public final class CaseDetail {

        /**
         * All amounts are held as text and must be parsed before arithmetic; a JSON number under
         * these keys is stored as its text.
         */
        @SerializedName("amount_after_discount")
        @Expose
        private String amountAfterDiscount;
        @SerializedName("amount_pending")
        @Expose
        private String amountPending;
        @SerializedName("approved")
        @Expose
        private String approved;
        @SerializedName("case_id")
        @Expose
        private String caseId;
        @SerializedName("discount")
        @Expose
        private String discount;
        @SerializedName("lab_case_Id")
        @Expose
        private String labCaseId;
        @SerializedName("lab_mobile")
        @Expose
        private String labMobile;
        @SerializedName("lab_name")
        @Expose
        private String labName;
        @SerializedName("patient_mobile")
        @Expose
        private String patientMobile;
        @SerializedName("patient_name")
        @Expose
        private String patientName;
        /**
         * Declared as Object, so Gson picks the type from the JSON shape: a map for an object, a
         * list for an array, a Double for a number, a String for text; check the type before
         * casting.
         */
        @SerializedName("payments")
        @Expose
        private Object payments;
        @SerializedName("reporting_date")
        @Expose
        private String reportingDate;
        @SerializedName("total_amount_received")
        @Expose
        private String totalAmountReceived;
        /**
         * The key is spelled totl_amount and the field keeps that spelling; renaming the field
         * leaves the mapping intact, changing the key breaks it.
         */
        @SerializedName("totl_amount")
        @Expose
        private String totlAmount;

        public String getAmountAfterDiscount() {
            return amountAfterDiscount;
        }

        public String getAmountPending() {
            return amountPending;
        }

        public String getApproved() {
            return approved;
        }

        public String getCaseId() {
            return caseId;
        }

        public String getDiscount() {
            return discount;
        }

        public String getLabCaseId() {
            return labCaseId;
        }

        public String getLabMobile() {
            return labMobile;
        }

        public String getLabName() {
            return labName;
        }

        public String getPatientMobile() {
            return patientMobile;
        }

        public String getPatientName() {
            return patientName;
        }

        public Object getPayments() {
            return payments;
        }

        public String getReportingDate() {
            return reportingDate;
        }

        public String getTotalAmountReceived() {
            return totalAmountReceived;
        }

        public String getTotlAmount() {
            return totlAmount;
        }

        public void setAmountAfterDiscount(String amountAfterDiscount) {
            this.amountAfterDiscount = amountAfterDiscount;
        }

        public void setAmountPending(String amountPending) {
            this.amountPending = amountPending;
        }

        public void setApproved(String approved) {
            this.approved = approved;
        }

        public void setCaseId(String caseId) {
            this.caseId = caseId;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public void setLabCaseId(String labCaseId) {
            this.labCaseId = labCaseId;
        }

        public void setLabMobile(String labMobile) {
            this.labMobile = labMobile;
        }

        public void setLabName(String labName) {
            this.labName = labName;
        }

        public void setPatientMobile(String patientMobile) {
            this.patientMobile = patientMobile;
        }

        public void setPatientName(String patientName) {
            this.patientName = patientName;
        }

        public void setPayments(Object payments) {
            this.payments = payments;
        }

        public void setReportingDate(String reportingDate) {
            this.reportingDate = reportingDate;
        }

        public void setTotalAmountReceived(String totalAmountReceived) {
            this.totalAmountReceived = totalAmountReceived;
        }

        public void setTotlAmount(String totlAmount) {
            this.totlAmount = totlAmount;
        }
    }
}
