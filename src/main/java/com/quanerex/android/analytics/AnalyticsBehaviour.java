/*
 * Screen-tracking behaviour that remembers, across saved state, whether the host is being
 * recreated for an orientation change, so that onStart can skip that restart. The flag is computed
 * in onSaveInstanceState and read back in onCreate or onRestoreInstanceState. An optional
 * AnalyticsTrackable, set through the public field, can veto tracking through shouldTrack.
 * getComponent exposes the behaviour as an AnalyticsComponent.
 */
package com.quanerex.android.analytics;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.tortadex.driver.view.components.selectors.ParcelCreator;
import com.quanerex.android.commons.core.behaviour.Behaviour;

public class AnalyticsBehaviour extends Behaviour implements AnalyticsComponent {
    public static final Parcelable.Creator<AnalyticsBehaviour> CREATOR = new ParcelCreator(18);
    /**
     * The class-name prefix keeps this saved-state key apart from other entries in the same
     * Bundle.
     */
    public static final String ROTATED_STATE_KEY = AnalyticsBehaviour.class.getName() + "#ROTATED";
    public AnalyticsTrackable trackable;
    /**
     * True while the current start follows a rotation; it stays false by default and when no state
     * was saved.
     */
    public boolean rotated;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final Object getComponent(Class cls) {
        // This is an exact class match, so a sub-interface of AnalyticsComponent gets null.
        if (cls == AnalyticsComponent.class) {
            return this;
        }
        return null;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        if (bundle != null) {
            this.rotated = bundle.getBoolean(ROTATED_STATE_KEY, false);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // With no activity attached, the flag is reset so that a later start is tracked.
        if (getActivity() == null) {
            this.rotated = false;
        } else {
            // 128 is the orientation configuration change flag
            this.rotated = (getActivity().getChangingConfigurations() & 128) == 128;
        }
        outState.putBoolean(ROTATED_STATE_KEY, this.rotated);
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        this.rotated = savedInstanceState.getBoolean(ROTATED_STATE_KEY, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Starts caused by a rotation are not tracked again
        if (!this.rotated) {
            // A null trackable counts as permission to track.
            if ((this.trackable == null || this.trackable.shouldTrack()) && !this.rotated) {
                if (getContext() != null) {
                    if (getFragment() == null) {
                        getActivity().getClass();
                    } else {
                        getFragment().getClass();
                    }
                }
                if (this.trackable != null) {
                    this.trackable.getScreenName();
                }
                if (this.trackable != null) {
                    this.trackable.getExtraParams();
                }
                GATracker.assertInstance();
            }
        }
    }

    public AnalyticsBehaviour() {
    }

    public AnalyticsBehaviour(Parcel source) {
        super(source);
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
    }
}
