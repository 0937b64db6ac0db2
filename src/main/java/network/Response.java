package network;

/**
 * One HTTP answer: body is the parsed JSON (null unless the status is 2xx), raw the status line.
 */
public final class Response<T> {
    public final T body;
    public final Raw raw;

    public Response(T body, Raw raw) {
        this.body = body;
        this.raw = raw;
    }

    public boolean isSuccessful() {
        return raw.code >= 200 && raw.code < 300;
    }

    public static final class Raw {
        public final int code;
        public final String message;

        public Raw(int code, String message) {
            this.code = code;
            this.message = message;
        }
    }
}
