package network;

import android.os.Handler;
import android.os.Looper;

import api.ReferenceApiService;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Hands out the backend service. Its base URL is the system property api.base.url.
 */
public final class ApiClient {
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8080/";
    private static final ApiClient INSTANCE = new ApiClient();
    private final OkHttpClient client = new OkHttpClient();

    private ApiClient() {}

    public static ApiClient getInstance() {
        return INSTANCE;
    }

    /**
     * Callbacks run on the main thread, as Retrofit's Android default does; set here so that they
     * do on any VM.
     */
    public ReferenceApiService getService() {
        Handler main = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("api.base.url", DEFAULT_BASE_URL))
                .client(client)
                .callbackExecutor(main::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ReferenceApiService.class);
    }
}
