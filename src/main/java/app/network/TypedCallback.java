/*
 * Declares a ResponseHandler typed by V and adds no members of its own.
 */
package app.network;

public interface TypedCallback<V> extends ResponseHandler<V> {}
