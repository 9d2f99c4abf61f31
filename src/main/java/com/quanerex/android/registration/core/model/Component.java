package com.quanerex.android.registration.core.model;

import com.quanerex.android.commons.serialization.annotations.Model;
import com.quanerex.android.registration.core.tracking.model.Track;

import java.io.Serializable;
import java.util.List;

/**
 * One component of a registration step: its ui type picks the view, its data configures it and its
 * first instance holds the output key, the initial value and any validation error.
 */
@Model
public class Component implements Serializable {

    private static final long serialVersionUID = -2468375187305573346L;

    private final String id;
    private final String uiType;
    private final BaseDataComponent data;
    private final List<Instance> instances;
    private final Track hintShownTrack;
    private final Track hintSelectedTrack;
    /** Whether the field offers the device's sign-in hints (email or phone). */
    private boolean hintEnabled;
    /** Whether a hint the user picks submits the step at once. */
    private boolean hintAutosubmit;
    /** Whether the field takes part in the hints shared by several inputs of the step. */
    private boolean hintMultiInputEnabled;

    public Component(final String id, final String uiType, final BaseDataComponent data,
                     final List<Instance> instances, final Track hintShownTrack, final Track hintSelectedTrack) {
        this.id = id;
        this.uiType = uiType;
        this.data = data;
        this.instances = instances;
        this.hintShownTrack = hintShownTrack;
        this.hintSelectedTrack = hintSelectedTrack;
    }

    public String getId() {
        return id;
    }

    public String getUiType() {
        return uiType;
    }

    public BaseDataComponent getData() {
        return data;
    }

    public List<Instance> getInstances() {
        return instances;
    }

    public Track getHintShownTrack() {
        return hintShownTrack;
    }

    public Track getHintSelectedTrack() {
        return hintSelectedTrack;
    }

    public boolean hasHintEnabled() {
        return hintEnabled;
    }

    public boolean isHintAutosubmit() {
        return hintAutosubmit;
    }

    public boolean hasHintMultiInputEnabled() {
        return hintMultiInputEnabled;
    }

    /** The first instance, or null when the component has none. */
    public Instance getFirstInstance() {
        return instances == null || instances.isEmpty() ? null : instances.get(0);
    }

    public String getOutputFirstInstance() {
        final Instance instance = getFirstInstance();
        return instance == null ? null : instance.getOutput();
    }

    public String getValueFirstInstance() {
        final Instance instance = getFirstInstance();
        return instance == null ? null : instance.getValue();
    }

    public boolean hasValueFirstInstance() {
        final String value = getValueFirstInstance();
        return value != null && !value.isEmpty();
    }

    public boolean isDisabledFirstInstance() {
        final Instance instance = getFirstInstance();
        return instance != null && instance.isDisabled();
    }

    public boolean hasValidationError() {
        final Instance instance = getFirstInstance();
        return instance != null && instance.getValidationError() != null && !instance.getValidationError().isEmpty();
    }
}
