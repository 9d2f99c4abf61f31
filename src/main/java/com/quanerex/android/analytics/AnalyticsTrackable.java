/*
 * Lets a screen supply its name, extra parameters and tracking veto.
 */
package com.quanerex.android.analytics;

import java.util.Map;

public interface AnalyticsTrackable {
    Map getExtraParams();

    String getScreenName();

    boolean shouldTrack();
}
