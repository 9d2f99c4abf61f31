/*
 * Flow event for the magic link step of email validation. Its name is a fixed path, and its
 * properties are a one-entry map with flow set to "registration_v3".
 */
package com.quanerex.android.authchallenges.phonevalidation.tracking.magiclink;

import java.util.Collections;

import com.quanerex.android.authchallenges.commons.tracking.provider.malidata.MelidataFlowEvent;

import java.util.Map;

public final class MagicLinkTracker implements MelidataFlowEvent {
    /**
     * Collections.singletonMap is immutable, so callers of getProperties cannot add or change
     * entries.
     */
    public final Map properties = Collections.singletonMap("flow", "registration_v3");

    @Override
    public final Map getProperties() {
        return this.properties;
    }

    @Override
    public final String getEventName() {
        return "/authenticators/email_validation/enter_code/magic_link";
    }
}
