/*
 * Applies activity transition animations to a host activity through overridePendingTransition: the
 * slide-in-right and fade-out pair on creation, and the fade-in and slide-out-right pair on back
 * press. The host is the behaviour's own activity, else its fragment's activity, else null, and
 * with no host nothing is applied.
 */
package com.quanerex.android.transitions;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.appcompat.app.AppCompatActivity;

import com.tortadex.driver.R;
import com.quanerex.android.commons.core.behaviour.Behaviour;
import com.quanerex.android.security_two_fa.faceauth.domine.data.model.ParcelableModelCreator;

public class TransitionsBehaviour extends Behaviour
{
    public final int enterAnimation;
    public final int exitAnimation;
    public final int backEnterAnimation;
    public final int backExitAnimation;

    private TransitionsBehaviour(TransitionsOptions options)
    {
        // The animation ids are fixed resources, the same for every instance.
        this.enterAnimation = R.anim.ui_components_transitions_activity_slide_in_right;
        this.exitAnimation = R.anim.ui_components_transitions_activity_fade_out;
        this.backEnterAnimation = R.anim.ui_components_transitions_activity_fade_in;
        this.backExitAnimation = R.anim.ui_components_transitions_activity_slide_out_right;
    }

    public TransitionsBehaviour() {
        this(new TransitionsOptions());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (getHostActivity() != null) {
            getHostActivity().overridePendingTransition(enterAnimation, exitAnimation);
        }
    }

    public final AppCompatActivity getHostActivity() {
        if (getActivity() != null) {
            return getActivity();
        }
        if (getFragment() != null && getFragment().getActivity() != null) {
            // The cast throws ClassCastException if the fragment's activity is not an
            // AppCompatActivity.
            return (AppCompatActivity)getFragment().getActivity();
        }
        return null;
    }

    @Override
    public boolean onBackPressed()
    {
        if (getHostActivity() != null) {
            getHostActivity().overridePendingTransition(backEnterAnimation, backExitAnimation);
        }
        // Returns false whether or not a host was found.
        return false;
    }

    /**
     * Creator used when instances are read back from a Parcel.
     */
    public static final Parcelable.Creator<TransitionsBehaviour> CREATOR =
            new ParcelableModelCreator(13);
}
