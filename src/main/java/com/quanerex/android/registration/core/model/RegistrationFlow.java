package com.quanerex.android.registration.core.model;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.io.Serializable;
import java.util.Map;

/**
 * A registration flow as the server answers it: the session, the site, the steps by id, the step
 * to show now and the user's session data.
 */
@Model
public class RegistrationFlow implements Serializable {

    private static final long serialVersionUID = -8913016572447315113L;

    private final String sessionId;
    private final String siteId;
    private final String currentStepId;
    private final Map<String, Step> steps;
    private final SessionData sessionData;

    public RegistrationFlow(final String sessionId, final String siteId, final String currentStepId,
                            final Map<String, Step> steps, final SessionData sessionData) {
        this.sessionId = sessionId;
        this.siteId = siteId;
        this.currentStepId = currentStepId;
        this.steps = steps;
        this.sessionData = sessionData;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getSiteId() {
        return siteId;
    }

    public String getCurrentStepId() {
        return currentStepId;
    }

    public Map<String, Step> getSteps() {
        return steps;
    }

    public Step getStep(final String id) {
        return steps == null ? null : steps.get(id);
    }

    /** The ui type of the current step, or null when it is not among the steps. */
    public String getCurrentStepUiType() {
        final Step step = getStep(currentStepId);
        return step == null ? null : step.getUiType();
    }

    public SessionData getSessionData() {
        return sessionData;
    }
}
