/*
 * Carries a response code and a message, both set by its only constructor; the class has no JSON
 * annotations.
 */
package app.lab.model;

public final class StatusResponse {

    /**
     * A primitive int, so unlike the Integer codes elsewhere it cannot be null.
     */
    private int Responsecode;

    private String Message;

    public StatusResponse(int responsecode, String message) {
        Responsecode = responsecode;
        Message = message;
    }

    public String getMessage() {
        return Message;
    }

    public int getResponsecode() {
        return Responsecode;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public void setResponsecode(int responsecode) {
        Responsecode = responsecode;
    }
}
