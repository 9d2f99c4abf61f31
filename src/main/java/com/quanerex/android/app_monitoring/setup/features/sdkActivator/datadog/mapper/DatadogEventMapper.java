/*
 * Rewrites fields in place on one of four RUM event types, chosen by the variant fixed at
 * construction, and returns the same event object. Each branch casts the input and passes the d
 * field of its g section through the inherited t transform. Variants 1 and default also pass
 * resource fields through the inherited J transform. The input's type must match the variant, or
 * the cast throws ClassCastException.
 */
package com.quanerex.android.app_monitoring.setup.features.sdkActivator.datadog.mapper;

import com.datadog.android.rum.model.f0;
import com.datadog.android.rum.model.g1;
import com.datadog.android.rum.model.h0;
import com.datadog.android.rum.model.i3;
import com.datadog.android.rum.model.j2;
import com.datadog.android.rum.model.l1;
import com.datadog.android.rum.model.l2;
import com.datadog.android.rum.model.n1;
import com.datadog.android.rum.model.r3;
import com.datadog.android.rum.model.t3;
import com.datadog.android.rum.model.u0;
import com.google.firebase.ml.modeldownloader.internal.MergedBase;

/**
 * Rewrites selected fields of RUM events through the inherited transforms; the variant selects the event type.
 */
public final class DatadogEventMapper extends MergedBase implements com.datadog.android.event.a {
    public final int variant;

    @Override
    public final Object d(Object input) {
        // Variant 0 expects h0, 1 expects n1 and 2 expects l2. Any other value, including
        // negatives, falls through to t3.
        switch (variant) {
            case 0:
                {
                    h0 event = (h0) input;
                    f0 section = event.g;
                    section.d = t(section.d);
                    return event;
                }
            case 1:
                {
                    n1 event = (n1) input;
                    g1 nested = event.r.k;
                    // Reads the nested value before writing it, and passes null to J when k is
                    // absent. The result is written back only if k exists.
                    String mapped = J(nested != null ? nested.c_2 : null);
                    u0 resource = event.r;
                    g1 nestedTarget = resource.k;
                    if (nestedTarget != null) {
                        nestedTarget.c_2 = mapped;
                    }
                    // J is applied to b even when k is null.
                    resource.b = J(resource.b);
                    l1 section = event.g;
                    section.d = t(section.d);
                    return event;
                }
            case 2:
                {
                    l2 event = (l2) input;
                    j2 section = event.g;
                    section.d = t(section.d);
                    return event;
                }
            default:
                {
                    t3 event = (t3) input;
                    i3 resource = event.r;
                    resource.d = J(resource.d);
                    r3 section = event.g;
                    section.d = t(section.d);
                    return event;
                }
        }
    }

    public DatadogEventMapper(int variant) {
        super();
        this.variant = variant;
    }
}
