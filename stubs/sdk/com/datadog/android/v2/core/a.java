// Stand-in for the Datadog Android SDK v1 (com.datadoghq:dd-sdk-android, not served; only the modular 2.x
// artifacts are, under other packages): the SDK core: credentials, configuration, consent, user information and the features turned on. A monitoring service: it keeps what it is given where
// a caller reads it back and sends nothing.
package com.datadog.android.v2.core;

import android.content.Context;

import com.datadog.android.core.configuration.h;
import com.datadog.android.core.configuration.i;
import com.datadog.android.privacy.TrackingConsent;
import com.datadog.android.rum.internal.RumFeature;
import com.datadog.android.v2.api.context.g;

public final class a implements com.datadog.android.v2.api.i {
    public final Context a;
    public final i b;
    public final h c;
    public final String e;
    /** The logs feature, or null when logs are off. */
    public final Object d;
    /** The RUM feature, or null when RUM is off. */
    public final RumFeature f_2;
    private final CoreContext coreContext;
    private final Telemetry telemetry;
    public TrackingConsent consent;
    public g userInfo = new g();
    public boolean verbose;
    /** Set once the core is stopped (at process shutdown). */
    public volatile boolean stopped;

    public a(final Context context, final i credentials, final h configuration, final String instanceId) {
        this.a = context.getApplicationContext();
        this.b = credentials;
        this.c = configuration;
        this.e = instanceId;
        this.d = configuration.b;
        this.f_2 = configuration.e == null ? null : new RumFeature(configuration.e);
        this.coreContext = new CoreContext(credentials.d, configuration.a.a);
        this.telemetry = new Telemetry(instanceId);
    }

    /** The context shared by the features. */
    public CoreContext k() {
        return coreContext;
    }

    /** The telemetry of this core. */
    public Telemetry j() {
        return telemetry;
    }

    public void m(final TrackingConsent trackingConsent) {
        this.consent = trackingConsent;
    }

    @Override
    public void a(final g info) {
        this.userInfo = info;
    }

    @Override
    public void c() {
        this.verbose = true;
    }

    /** Stops the core: the user information is dropped and nothing more is kept. */
    public void n() {
        this.stopped = true;
        this.userInfo = new g();
    }

    public static final class CoreContext {
        /** The RUM application id. */
        public final String r;
        /** The first-party hosts. */
        public final Object c_2;

        CoreContext(final String applicationId, final Object firstPartyHosts) {
            this.r = applicationId;
            this.c_2 = firstPartyHosts;
        }
    }

    public static final class Telemetry {
        public final String instanceId;

        Telemetry(final String instanceId) {
            this.instanceId = instanceId;
        }
    }
}
