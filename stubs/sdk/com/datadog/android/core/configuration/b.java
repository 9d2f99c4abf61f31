// Stand-in for the Datadog Android SDK v1 (com.datadoghq:dd-sdk-android, not served; only the modular 2.x
// artifacts are, under other packages): the configuration builder: which features are on and how each is set up. A monitoring service: it keeps what it is given where
// a caller reads it back and sends nothing.
package com.datadog.android.core.configuration;

import com.datadog.android.DatadogSite;
import com.datadog.android.rum.tracking.MixedViewTrackingStrategy;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class b {
    public final boolean a_2;
    public final boolean b_3;
    public final boolean c_2;
    public final boolean d;
    public e e;
    public g f;
    public d g;
    public f h_2;
    public final Map<String, Object> i = new HashMap<>();
    public c j;

    public boolean trackInteractions;
    public boolean trackLongTasks;
    public Object logEventMapper;
    public Object viewEventMapper;
    public Object resourceEventMapper;
    public Object actionEventMapper;
    public Object errorEventMapper;

    public b(final boolean logsEnabled, final boolean tracesEnabled, final boolean crashReportsEnabled,
             final boolean rumEnabled) {
        this.a_2 = logsEnabled;
        this.b_3 = tracesEnabled;
        this.c_2 = crashReportsEnabled;
        this.d = rumEnabled;
        final String endpoint = DatadogSite.US1.getIntakeEndpoint();
        this.e = new e(endpoint, Collections.emptyList(), null);
        this.f = new g(endpoint, Collections.emptyList(), null);
        this.g = new d(endpoint, Collections.emptyList());
        this.h_2 = new f(endpoint, 100.0f, 20.0f, null, null, null, null, false);
        this.j = new c(Collections.emptyList(), null, DatadogSite.US1);
    }

    /** Turns on the tracking of user interactions. */
    public static void i(final b builder) {
        builder.trackInteractions = true;
    }

    /** Turns on the tracking of long tasks. */
    public static void j(final b builder) {
        builder.trackLongTasks = true;
    }

    public b k(final MixedViewTrackingStrategy strategy) {
        h_2 = com.datadog.android.core.configuration.f.q0(h_2, null, 0f, 0f, null, strategy, null, null, false, ~16);
        return this;
    }

    public b h(final boolean backgroundEventTracking) {
        h_2 = com.datadog.android.core.configuration.f.q0(h_2, null, 0f, 0f, null, null, null, null, backgroundEventTracking, ~128);
        return this;
    }

    public b g(final Object mapper) {
        logEventMapper = mapper;
        return this;
    }

    public b c(final Object mapper) {
        viewEventMapper = mapper;
        return this;
    }

    public b d(final Object mapper) {
        resourceEventMapper = mapper;
        return this;
    }

    public b e(final Object mapper) {
        actionEventMapper = mapper;
        return this;
    }

    public b f(final Object mapper) {
        errorEventMapper = mapper;
        return this;
    }
}
