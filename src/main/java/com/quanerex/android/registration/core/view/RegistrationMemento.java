/*
 * Mutable holder for a registration snapshot, with a pending action string set at construction.
 * The step, track and challenge response fields stay null until assigned, and toString prints
 * every field for debugging.
 */
package com.quanerex.android.registration.core.view;

import com.quanerex.android.registration.core.model.ChallengeResponse;
import com.quanerex.android.registration.core.model.Step;
import com.quanerex.android.registration.core.tracking.model.Track;

public final class RegistrationMemento {

    public String pendingAction;
    public Step step;
    public Track track;
    public ChallengeResponse challengeResponse;

    public RegistrationMemento(String action) {
        this.pendingAction = action;
    }

    @Override
    public String toString() {
        return "Memento{" +
                "pendingAction='" + pendingAction + '\'' +
                ", step=" + step +
                ", track=" + track +
                ", challengeResponse=" + challengeResponse +
                '}';
    }
}
