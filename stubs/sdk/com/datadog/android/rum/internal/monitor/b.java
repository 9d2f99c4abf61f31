// Stand-in for the Datadog Android SDK v1 (com.datadoghq:dd-sdk-android, not served; only the modular 2.x
// artifacts are, under other packages): the RUM monitor of an SDK core; it keeps the views that are open and the last error. A monitoring service: it keeps what it is given where
// a caller reads it back and sends nothing.
package com.datadog.android.rum.internal.monitor;

import android.os.Handler;

import com.datadog.android.core.configuration.h;
import com.datadog.android.rum.internal.domain.scope.n;

import com.datadog.android.rum.RumActionType;
import com.datadog.android.rum.RumErrorSource;
import com.datadog.android.rum.RumResourceKind;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("rawtypes")
public final class b implements a {
    /** How long the monitor waits without events before it sends itself a keep-alive event. */
    public static final long h = 5 * 60 * 1000L;

    public final String applicationId;
    public final Object sdkCore;
    public final float samplingRate;
    public final Object sessionListener;
    /** The views started and not stopped yet, by key, with their names. */
    public final Map<Object, String> activeViews = new LinkedHashMap<>();
    /** The message of the last error reported. */
    public String lastError;
    /** Where the events are written. */
    public final Object a;
    /** The handler the keep-alive event is scheduled on. */
    public final Handler b_3;
    /** The scope every event goes through; its lock orders the events. */
    public final RootScope e_2 = new RootScope();
    /** Sends the keep-alive event. */
    public final Runnable f = () -> h(new n());
    /** The active view names, as last handed to the debug overlay. */
    public volatile List<String> notifiedViews = Collections.emptyList();
    /** The configuration the SDK was set up with. */
    public volatile h configuration;

    /** Keeps each event it handles, in order. */
    public static final class RootScope {
        public final List<Object> events = Collections.synchronizedList(new ArrayList<>());

        public void b(final Object event, final Object writer) {
            events.add(event);
        }
    }

    public b(final String applicationId, final Object sdkCore, final float samplingRate,
             final boolean backgroundTrackingEnabled, final boolean trackFrustrations, final Object writer,
             final Handler handler, final Object telemetryEventHandler, final Object firstPartyHostResolver,
             final Object cpuVitalMonitor, final Object memoryVitalMonitor, final Object frameRateVitalMonitor,
             final Object sessionListener, final Object contextProvider) {
        this.applicationId = applicationId;
        this.sdkCore = sdkCore;
        this.samplingRate = samplingRate;
        this.sessionListener = sessionListener;
        this.a = writer;
        this.b_3 = handler;
    }

    /** Handles one event; the keep-alive event is scheduled again after it. */
    public void h(final Object event) {
        b_3.removeCallbacks(f);
        synchronized (e_2) {
            e_2.b(event, a);
            i();
        }
        b_3.postDelayed(f, h);
    }

    /** Hands the names of the active views to the debug overlay. */
    public synchronized void i() {
        notifiedViews = new ArrayList<>(activeViews.values());
    }

    @Override
    public void x(final h configuration) {
        this.configuration = configuration;
    }

    @Override
    public synchronized void d(final Object key, final String name, final Map attributes) {
        activeViews.put(key, name);
    }

    @Override
    public synchronized void A(final Object key, final Map attributes) {
        activeViews.remove(key);
    }

    @Override
    public void o(final RumActionType type, final Map attributes) {
    }

    @Override
    public void r(final RumActionType type, final Map attributes) {
    }

    @Override
    public void z(final RumActionType type, final String name, final Map attributes) {
    }

    @Override
    public void a(final String key, final String method, final String url, final Map attributes) {
    }

    @Override
    public void e(final String key, final Integer statusCode, final Long size, final RumResourceKind kind,
                  final Map attributes) {
    }

    @Override
    public synchronized void l(final String key, final String message, final RumErrorSource source,
                               final Throwable throwable, final Map attributes) {
        lastError = message;
    }

    @Override
    public synchronized void E(final String message, final RumErrorSource source, final Throwable throwable,
                               final Map attributes) {
        lastError = message;
    }
}
