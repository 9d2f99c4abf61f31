/*
 * Builds the page event for the phone validation enter-code screen. getEventName returns a fixed
 * path, and getProperties returns a map that sets enrollment to "false" and flow_type to
 * "registration_v3" and adds the channel, contextual and entity values passed to the constructor.
 */
package com.quanerex.android.authchallenges.phonevalidation.tracking.codevalidation.view;

import com.quanerex.android.authchallenges.commons.tracking.provider.malidata.MelidataPageEvent;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class CodeValidationEnterCodeTracker implements MelidataPageEvent {
    public final String path;
    public final Map properties;

    public CodeValidationEnterCodeTracker(String selectedChannel, String contextual, String entity) {
        this.path = "/authenticators/phone_validation/enter_code";
        // The map is built once per instance, so every getProperties call returns the same map.
        // Kotlin's mapOf with several pairs keeps them in the order written.
        this.properties = MapsKt.mapOf(new Pair("enrollment", "false"), new Pair("flow_type", "registration_v3"), new Pair("selected_channel", selectedChannel), new Pair("contextual", contextual), new Pair("entity", entity));
    }

    @Override
    public final Map getProperties() {
        return this.properties;
    }

    @Override
    public final String getEventName() {
        return this.path;
    }
}
