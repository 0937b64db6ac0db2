package network;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * One POST of form fields to the backend, its JSON answer parsed into T.
 */
public final class Call<T> {
    private final String url;
    private final Map<String, String> fields;
    private final Class<T> type;

    public Call(String url, Map<String, String> fields, Class<T> type) {
        this.url = url;
        this.fields = fields;
        this.type = type;
    }

    /**
     * Sends the request off the main thread and calls back on the main thread.
     */
    public void enqueue(Callback<T> callback) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                Response<T> response = execute();
                main.post(() -> callback.onResponse(this, response));
            } catch (IOException | RuntimeException e) {
                main.post(() -> callback.onFailure(this, e));
            }
        }).start();
    }

    private Response<T> execute() throws IOException {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(field.getValue()), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            Response.Raw raw = new Response.Raw(connection.getResponseCode(), connection.getResponseMessage());
            if (raw.code < 200 || raw.code >= 300) {
                return new Response<>(null, raw);
            }
            try (Reader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                return new Response<>(new Gson().fromJson(in, type), raw);
            }
        } finally {
            connection.disconnect();
        }
    }
}
