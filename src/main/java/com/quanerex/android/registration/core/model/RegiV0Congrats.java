/*
 * Reuses the parent constructor for the shared texts and track, and adds only the redirect target.
 */
package com.quanerex.android.registration.core.model;

import com.quanerex.android.commons.serialization.annotations.Model;
import com.quanerex.android.registration.core.tracking.model.Track;

/**
 * The first registration version's congrats: its action may redirect to a target.
 */
@Model
public class RegiV0Congrats extends Congrats {

    /**
     * This id covers this subclass's own serialized field; the parent keeps its own id.
     */
    private static final long serialVersionUID = 2755802905183650458L;

    private final String redirectTarget;

    public RegiV0Congrats(final String title, final String message, final String actionLabel,
                          final Track congratsViewTrack, final String redirectTarget) {
        super(title, message, actionLabel, congratsViewTrack);
        this.redirectTarget = redirectTarget;
    }

    public String getRedirectTarget() {
        return redirectTarget;
    }
}
