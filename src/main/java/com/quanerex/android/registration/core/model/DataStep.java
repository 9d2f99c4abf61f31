package com.quanerex.android.registration.core.model;

import com.quanerex.android.commons.serialization.annotations.Model;
import com.quanerex.android.registration.core.tracking.model.Track;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The data of a registration step: the order of its components, its track, its behaviours, and
 * for an end step whether it succeeded, the target it leads to and whether that target gets the
 * result; flags for leaving it out of the history and clearing what was entered.
 */
@Model
public class DataStep implements Serializable {

    private static final long serialVersionUID = -2290838617316437290L;

    private final List<String> componentOrder;
    private final Track track;
    private final List<StepBehavior> stepBehaviors;
    private final boolean success;
    private final String target;
    private final boolean forwardResult;
    private final boolean disableHistory;
    private final boolean clearInputData;

    public DataStep(final List<String> componentOrder, final Track track, final List<StepBehavior> stepBehaviors,
                    final boolean success, final String target, final boolean forwardResult,
                    final boolean disableHistory, final boolean clearInputData) {
        this.componentOrder = componentOrder;
        this.track = track;
        this.stepBehaviors = stepBehaviors;
        this.success = success;
        this.target = target;
        this.forwardResult = forwardResult;
        this.disableHistory = disableHistory;
        this.clearInputData = clearInputData;
    }

    /** The declared order of the component ids; an empty list when none is declared. */
    public List<String> getComponentOrder() {
        return componentOrder == null ? new ArrayList<>() : componentOrder;
    }

    public Track getTrack() {
        return track;
    }

    public List<StepBehavior> getStepBehaviors() {
        return stepBehaviors;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getTarget() {
        return target;
    }

    public boolean isForwardResult() {
        return forwardResult;
    }

    public boolean isDisableHistory() {
        return disableHistory;
    }

    public boolean isClearInputData() {
        return clearInputData;
    }
}
