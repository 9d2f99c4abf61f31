// Stand-in for the Datadog Android SDK v1 (com.datadoghq:dd-sdk-android, not served; only the modular 2.x
// artifacts are, under other packages): the core configuration (which site the SDK sends to). A monitoring service: it keeps what it is given where
// a caller reads it back and sends nothing.
package com.datadog.android.core.configuration;

import com.datadog.android.DatadogSite;

public final class c {
    public final Object a;
    public final Object b;
    public final DatadogSite j;

    public c(final Object firstPartyHosts, final Object batchSize, final DatadogSite site) {
        this.a = firstPartyHosts;
        this.b = batchSize;
        this.j = site;
    }

    /**
     * A copy of {@code source} with each non-null given value in place of the source's.
     */
    public static c a(final c source, final Object firstPartyHosts, final Object batchSize, final DatadogSite site,
                      final int defaults) {
        return new c(
            firstPartyHosts != null ? firstPartyHosts : source.a,
            batchSize != null ? batchSize : source.b,
            site != null ? site : source.j);
    }
}
