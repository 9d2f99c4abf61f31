/*
 * Describes one request to show a hint picker: the listener that gets the credential, a hint type,
 * and optionally the step it belongs to.
 */
package com.quanerex.android.registration.core.view.hints;

import com.quanerex.android.registration.core.tracking.model.Track;

public final class HintPickerRequest
{
    public final String stepId;
    public final CredentialListener listener;
    public final String hintType;
    /**
     * The only mutable field; it starts null and callers assign it after construction.
     */
    public Track hintShownTrack;

    public HintPickerRequest(final String stepId, final CredentialListener listener, final String hintType) {
        this.stepId = stepId;
        this.listener = listener;
        this.hintType = hintType;
    }

    /**
     * Builds a request tied to no step, so stepId stays null and consumers must allow for that.
     */
    public HintPickerRequest(final CredentialListener listener, final String hintType) {
        this.stepId = null;
        this.listener = listener;
        this.hintType = hintType;
    }

    public final String toString() {
        return "HintPickerRequest{stepId='" + this.stepId + '\'' + ", listener=" + this.listener + ", hintType='" + this.hintType + '\'' + ", hintShownTrack='" + this.hintShownTrack + '\'' + '}';
    }
}
