/*
 * Models a JSON reply whose Data is a single ReferralProfile object, not a list, alongside a
 * message and a numeric response code. The profile holds address, contact, degree, email, name and
 * a reference id, each filled by Gson from its SerializedName key.
 */
package app.lab.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class ReferralResponse {

    /**
     * A single object: if the JSON sends Data as an array, Gson fails to parse the reply rather
     * than filling this field.
     */
    @SerializedName("Data")
    @Expose
    private ReferralProfile data;

    @SerializedName("Message")
    @Expose
    private String message;

    /**
     * Integer, so a reply without Responsecode leaves it null.
     */
    @SerializedName("Responsecode")
    @Expose
    private Integer responsecode;

    public ReferralProfile getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public Integer getResponsecode() {
        return responsecode;
    }

    public void setData(ReferralProfile data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResponsecode(Integer responsecode) {
        this.responsecode = responsecode;
    }

    /**
     * Inner class, so direct construction needs an enclosing ReferralResponse instance, as in
     * response.new ReferralProfile().
     */
    public final class ReferralProfile {

        @SerializedName("address")
        @Expose
        private String address;

        /**
         * Kept as free text; no format is checked on read or write.
         */
        @SerializedName("contact")
        @Expose
        private String contact;

        @SerializedName("degree")
        @Expose
        private String degree;

        /**
         * The field name differs from its key: "email_id" fills email, and "ref_id" below fills
         * refId.
         */
        @SerializedName("email_id")
        @Expose
        private String email;

        @SerializedName("name")
        @Expose
        private String name;

        /**
         * Held as text, so an id sent as a JSON number is still stored as a String.
         */
        @SerializedName("ref_id")
        @Expose
        private String refId;

        public String getAddress() {
            return address;
        }

        public String getContact() {
            return contact;
        }

        public String getDegree() {
            return degree;
        }

        public String getEmail() {
            return email;
        }

        public String getName() {
            return name;
        }

        /**
         * Gson reads fields directly, so the getRefId and setRefId method names do not affect the
         * JSON mapping.
         */
        public String getRefId() {
            return refId;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setContact(String contact) {
            this.contact = contact;
        }

        public void setDegree(String degree) {
            this.degree = degree;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRefId(String refId) {
            this.refId = refId;
        }
    }
}
