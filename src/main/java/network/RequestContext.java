package network;

/**
 * The context a request was made in, as app.holder.ResultPair holds it.
 */
public interface RequestContext {}
