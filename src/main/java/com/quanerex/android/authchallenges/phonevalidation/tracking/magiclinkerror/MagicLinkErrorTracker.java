/*
 * Page event for a magic link error on the email validation enter-code screen. Its name and both
 * properties are fixed: flow is "registration_v3" and cause is "native_not_listening".
 */
package com.quanerex.android.authchallenges.phonevalidation.tracking.magiclinkerror;

import com.quanerex.android.authchallenges.commons.tracking.provider.malidata.MelidataPageEvent;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class MagicLinkErrorTracker implements MelidataPageEvent {
    /**
     * Built per instance, but every instance holds the same two entries.
     */
    public final Map properties = MapsKt.mapOf(new Pair("flow", "registration_v3"), new Pair("cause", "native_not_listening"));

    @Override
    public final Map getProperties() {
        return this.properties;
    }

    @Override
    public final String getEventName() {
        return "/authenticators/email_validation/enter_code/magic_link/error";
    }
}
