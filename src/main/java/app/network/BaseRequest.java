package app.network;

/**
 * A request; TypedHandle extends it.
 */
public interface BaseRequest {}
