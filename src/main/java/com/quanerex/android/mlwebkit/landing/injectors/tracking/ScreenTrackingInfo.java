/*
 * Supplies analytics screen data chosen by an integer screenType; the no-argument constructor
 * picks type 1.
 */
package com.quanerex.android.mlwebkit.landing.injectors.tracking;

import com.quanerex.android.analytics.AnalyticsTrackable;

import java.util.Map;

public final class ScreenTrackingInfo implements AnalyticsTrackable {
    public int screenType;

    public ScreenTrackingInfo() {
        this(1);
    }

    /**
     * Never adds extra parameters for any type.
     */
    @Override
    public final Map getExtraParams() {
        return null;
    }

    /**
     * Types 0 and 2 give no name, 1 gives the shipping PDF path, and every other value, negatives
     * included, gives the notifications path.
     */
    @Override
    public final String getScreenName() {
        switch (this.screenType) {
            case 0:
                return null;
            case 1:
                return "/SHIPPING/COMPONENTS/PDF/";
            case 2:
                return null;
            default:
                return "/NOTIFICATIONS_CENTER/";
        }
    }

    /**
     * Returns false for exactly the types whose screen name is null, so a tracked screen always
     * has a name.
     */
    @Override
    public final boolean shouldTrack() {
        switch (this.screenType) {
            case 0:
            case 2:
                return false;
            default:
                return true;
        }
    }

    public ScreenTrackingInfo(int i) {
        this.screenType = i;
    }
}
