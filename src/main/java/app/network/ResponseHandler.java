package app.network;

/**
 * Handles the answer of a request, of value type V; TypedCallback extends it.
 */
public interface ResponseHandler<V> {}
