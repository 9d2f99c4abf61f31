// Stand-in for the Datadog Android SDK v1 (com.datadoghq:dd-sdk-android, not served; only the modular 2.x
// artifacts are, under other packages): the RUM monitor that views, actions, resources and errors are reported to. A monitoring service: it keeps what it is given where
// a caller reads it back and sends nothing.
package com.datadog.android.rum;

import java.util.Map;

@SuppressWarnings("rawtypes")
public interface b {

    /** Starts a view. */
    void d(Object key, String name, Map attributes);

    /** Stops a view. */
    void A(Object key, Map attributes);

    /** Starts a user action. */
    void o(RumActionType type, Map attributes);

    /** Stops the current user action. */
    void r(RumActionType type, Map attributes);

    /** Adds an instant user action. */
    void z(RumActionType type, String name, Map attributes);

    /** Starts a resource. */
    void a(String key, String method, String url, Map attributes);

    /** Stops a resource. */
    void e(String key, Integer statusCode, Long size, RumResourceKind kind, Map attributes);

    /** Stops a resource with an error. */
    void l(String key, String message, RumErrorSource source, Throwable throwable, Map attributes);

    /** Adds an error. */
    void E(String message, RumErrorSource source, Throwable throwable, Map attributes);
}
