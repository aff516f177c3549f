/*
 * Pairs a channel method name with its raw, untyped arguments.
 */
package unnamed;

import java.util.Map;

public final class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    /** One value of a map argument. */
    public Object argument(String key) {
        // Throws ClassCastException unless arguments is a Map; a missing key gives null.
        return ((Map) arguments).get(key);
    }
}
