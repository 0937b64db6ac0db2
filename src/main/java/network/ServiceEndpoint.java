package network;

/**
 * A service that ApiClient hands out; api.ReferenceApiService is one.
 */
public interface ServiceEndpoint {}
