package network;

import api.ReferenceApiService;

/**
 * Hands out the backend service. Its base URL is the system property api.base.url.
 */
public final class ApiClient {
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8080/";
    private static final ApiClient INSTANCE = new ApiClient();

    private ApiClient() {}

    public static ApiClient getInstance() {
        return INSTANCE;
    }

    public ServiceEndpoint getService() {
        return new ReferenceApiService(System.getProperty("api.base.url", DEFAULT_BASE_URL));
    }
}
