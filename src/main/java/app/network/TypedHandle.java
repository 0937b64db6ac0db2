/*
 * Declares a BaseRequest subtype carrying type parameter T, adding no members.
 */
package app.network;

public interface TypedHandle<T> extends BaseRequest {}
