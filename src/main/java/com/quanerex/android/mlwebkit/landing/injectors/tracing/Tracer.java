/*
 * Declares section begin and end plus event and metric logging.
 */
package com.quanerex.android.mlwebkit.landing.injectors.tracing;

public interface Tracer {

    void beginSection(String str);

    void endSection();

    void logEvent(String str);

    void logMetric(String str);

}
