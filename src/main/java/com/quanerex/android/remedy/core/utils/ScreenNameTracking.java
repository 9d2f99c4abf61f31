/*
 * Builds the analytics screen path for a remedy screen, appending the "id" parameter when present,
 * and marks the screen trackable only when it has a name.
 */
package com.quanerex.android.remedy.core.utils;

import com.quanerex.android.analytics.AnalyticsTrackable;
import com.quanerex.android.remedy.core.tracking.RemedyTracker;

import java.util.Map;

public final class ScreenNameTracking implements AnalyticsTrackable {
    public final Map params;

    public final String screenName;

    public ScreenNameTracking(String screenName, Map params) {
        this.screenName = screenName;
        this.params = params;
    }

    @Override
    public final String getScreenName() {
        Map params = this.params;
        // Under flow "kyc", screen "doc" with id 7 gives "/kyc/doc_7/"; null params or a missing
        // id give "/kyc/doc/".
        if (params != null && params.get("id") != null) {
            String s = this.screenName + "_" + this.params.get("id");
            return "/" + RemedyTracker.INSTANCE.flowName + "/" + s + "/";
        }
        return "/" + RemedyTracker.INSTANCE.flowName + "/" + this.screenName + "/";
    }

    @Override
    public final Map getExtraParams() {
        return null;
    }

    @Override
    public final boolean shouldTrack() {
        return this.screenName != null;
    }
}
