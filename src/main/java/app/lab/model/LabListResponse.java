/*
 * Models a JSON reply with a message, a numeric response code and a list of LabCentre records
 * giving a lab's address, map field, id, name, mobile and owner. Gson maps each field by its
 * SerializedName key, and the accessors read and write the fields unchanged.
 */
package app.lab.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class LabListResponse {

    @SerializedName("Message")
    @Expose
    private String message;
    /**
     * Integer, so a missing key gives null rather than 0; check before unboxing.
     */
    @SerializedName("Responsecode")
    @Expose
    private Integer responsecode;
    /**
     * Null until Data is present in the JSON; an empty Data array gives an empty list instead.
     */
    @SerializedName("Data")
    @Expose
    private List<LabCentre> data = null;

    public List<LabCentre> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public Integer getResponsecode() {
        return responsecode;
    }

    public void setData(List<LabCentre> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResponsecode(Integer responsecode) {
        this.responsecode = responsecode;
    }

    /**
     * An inner class, so direct construction needs an enclosing LabListResponse, as in
     * response.new LabCentre().
     */
    public final class LabCentre {

        @SerializedName("centre_address")
        @Expose
        private String centreAddress;
        @SerializedName("google_map")
        @Expose
        private String googleMap;
        /**
         * Unlike the snake_case keys around it, labId is camelCase in the JSON too, and the match
         * is case-sensitive.
         */
        @SerializedName("labId")
        @Expose
        private String labId;
        @SerializedName("lab_name")
        @Expose
        private String labName;
        @SerializedName("mobile")
        @Expose
        private String mobile;
        @SerializedName("ownername")
        @Expose
        private String ownername;

        public String getCentreAddress() {
            return centreAddress;
        }

        public String getGoogleMap() {
            return googleMap;
        }

        public String getLabId() {
            return labId;
        }

        public String getLabName() {
            return labName;
        }

        public String getMobile() {
            return mobile;
        }

        public String getOwnername() {
            return ownername;
        }

        public void setCentreAddress(String centreAddress) {
            this.centreAddress = centreAddress;
        }

        public void setGoogleMap(String googleMap) {
            this.googleMap = googleMap;
        }

        public void setLabId(String labId) {
            this.labId = labId;
        }

        public void setLabName(String labName) {
            this.labName = labName;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setOwnername(String ownername) {
            this.ownername = ownername;
        }

    }
}
