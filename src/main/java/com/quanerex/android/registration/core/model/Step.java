package com.quanerex.android.registration.core.model;

import com.google.gson.annotations.SerializedName;
import com.quanerex.android.commons.serialization.annotations.Model;

import java.io.Serializable;
import java.util.Map;

/**
 * One step of a registration flow: its ui type picks the screen, its components are shown in the
 * order its data gives, and its connections name the step or command each event leads to.
 */
@Model
public class Step implements Serializable {

    private static final long serialVersionUID = 5327193680245914407L;

    private final String id;
    private final String uiType;
    @SerializedName("data")
    private final DataStep dataStep;
    private Map<String, Component> components;
    private final Map<String, String> nextStepsConnections;

    public Step(final String id, final String uiType, final DataStep dataStep, final Map<String, Component> components,
                final Map<String, String> nextStepsConnections) {
        this.id = id;
        this.uiType = uiType;
        this.dataStep = dataStep;
        this.components = components;
        this.nextStepsConnections = nextStepsConnections;
    }

    public String getId() {
        return id;
    }

    public String getUiType() {
        return uiType;
    }

    public DataStep getDataStep() {
        return dataStep;
    }

    public Map<String, Component> getComponents() {
        return components;
    }

    public void setComponents(final Map<String, Component> components) {
        this.components = components;
    }

    public Map<String, String> getNextStepsConnections() {
        return nextStepsConnections;
    }

    public boolean hasPossibleNextSteps() {
        return nextStepsConnections != null && !nextStepsConnections.isEmpty();
    }

    public boolean mustForwardResultOnEnd() {
        return dataStep != null && dataStep.isForwardResult();
    }

    public boolean historyDisabled() {
        return dataStep != null && dataStep.isDisableHistory();
    }

    public boolean mustClearInputData() {
        return dataStep != null && dataStep.isClearInputData();
    }

    /** The feedback of the first component that shows one when the step starts, or null. */
    public FeedbackConfiguration getOnStartCongratsFeedback() {
        if (components != null) {
            for (final Component component : components.values()) {
                final BaseDataComponent data = component.getData();
                if (data != null && data.getFeedbackConfiguration() != null && data.getFeedbackConfiguration().showAtStart()) {
                    return data.getFeedbackConfiguration();
                }
            }
        }
        return null;
    }
}
