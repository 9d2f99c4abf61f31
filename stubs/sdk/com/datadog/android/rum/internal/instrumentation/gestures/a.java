// Stand-in for the Datadog Android SDK v1 (com.datadoghq:dd-sdk-android, not served; only the modular 2.x
// artifacts are, under other packages): the gestures tracker: the attribute providers a
// tracked action's target is described with and the predicate that names it. A monitoring service: it keeps what
// it is given and sends nothing.
package com.datadog.android.rum.internal.instrumentation.gestures;

public final class a {
    public final com.datadog.android.rum.internal.tracking.c[] targetAttributesProviders;
    public final Object interactionPredicate;

    public a(final com.datadog.android.rum.internal.tracking.c[] targetAttributesProviders,
             final Object interactionPredicate) {
        this.targetAttributesProviders = targetAttributesProviders;
        this.interactionPredicate = interactionPredicate;
    }
}
