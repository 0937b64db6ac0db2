/*
 * Bundles one RequestContext and one ServiceEndpoint in final fields set once by the constructor,
 * so both travel as one value.
 */
package app.holder;

import network.RequestContext;
import network.ServiceEndpoint;

public final class ResultPair {

    public final RequestContext primary;
    public final ServiceEndpoint secondary;

    public ResultPair(RequestContext primary, ServiceEndpoint secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }
}
