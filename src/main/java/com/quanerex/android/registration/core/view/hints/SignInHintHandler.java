/*
 * Holds sign-in hint state for one step: the step id is fixed at construction, while the hint view
 * map and the shown and selected tracks start null and are assigned by callers.
 */
package com.quanerex.android.registration.core.view.hints;

import android.view.View;
import com.quanerex.android.registration.core.tracking.model.Track;

import java.util.HashMap;

public final class SignInHintHandler
{
    public final String stepId;
    public HashMap<String, View> signInHintViews;
    public Track hintShownTrack;
    public Track hintSelectedTrack;

    public SignInHintHandler(final String stepId) {
        this.stepId = stepId;
    }

    public final String toString() {
        return "SignInHintHandler{stepId='" + this.stepId + '\'' + ", signInHintViews=" + this.signInHintViews + ", hintShownTrack=" + this.hintShownTrack + ", hintSelectedTrack=" + this.hintSelectedTrack + '}';
    }
}
