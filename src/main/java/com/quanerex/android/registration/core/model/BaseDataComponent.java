/*
 * Serializable description of one registration component: its values, messages, general, keyboard
 * and feedback configurations, behavior, track, challenge and constraints. Nine fields are final
 * and come from the constructor. constraints can be replaced through setConstraints. selector and
 * subComponents have neither a setter nor a constructor argument, so only deserialization fills
 * them. The @SerializedName annotations link the plural JSON keys to the field names used here.
 */
package com.quanerex.android.registration.core.model;

import com.google.gson.annotations.SerializedName;
import com.quanerex.android.commons.serialization.annotations.Model;
import com.quanerex.android.registration.core.model.constraints.Constraint;
import com.quanerex.android.registration.core.tracking.model.Track;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

@Model
public class BaseDataComponent implements Serializable {

    private static final long serialVersionUID = 6248083630739641834L;

    private final List<Value> values;
    private final Map<String, String> messages;
    @SerializedName("generalConfigurations")
    private final Map<String, Object> configurations;
    @SerializedName("keyboardConfigurations")
    private final KeyboardConfiguration keyboardConfiguration;
    @SerializedName("feedbackConfigurations")
    private final FeedbackConfiguration feedbackConfiguration;
    private final Behavior behaviour;
    private final Track track;
    private final Challenge challenge;
    /**
     * Not final, so setConstraints can swap the list after construction; the getter returns it as
     * stored.
     */
    private List<Constraint> constraints;
    /** The selector a composite component picks its values with. */
    private BaseDataComponent selector;
    /**
     * May be null; read it through getSubComponents rather than directly.
     */
    private List<BaseDataComponent> subComponents;

    /**
     * Parameter order differs from the field declaration order: keyboardConfiguration comes first
     * and feedbackConfiguration last.
     */
    public BaseDataComponent(final KeyboardConfiguration keyboardConfiguration,
                             final Map<String, String> messages,
                             final List<Constraint> constraints,
                             final List<Value> values,
                             final Behavior behaviour,
                             final Track track,
                             final Challenge challenge,
                             final Map<String, Object> configurations,
                             final FeedbackConfiguration feedbackConfiguration) {
        this.keyboardConfiguration = keyboardConfiguration;
        this.messages = messages;
        this.constraints = constraints;
        this.values = values;
        this.behaviour = behaviour;
        this.track = track;
        this.challenge = challenge;
        this.configurations = configurations;
        this.feedbackConfiguration = feedbackConfiguration;
    }

    @Override
    public String toString() {
        return "BaseDataComponent{" +
                "keyboardConfiguration=" + keyboardConfiguration +
                ", messages=" + messages +
                ", constraints=" + constraints +
                ", values=" + values +
                ", behaviour=" + behaviour +
                ", track=" + track +
                ", challenge=" + challenge +
                ", configurations=" + configurations +
                ", feedbackConfiguration=" + feedbackConfiguration +
                '}';
    }

    public Behavior getBehaviour() {
        return behaviour;
    }

    public Challenge getChallenge() {
        return challenge;
    }

    public Map<String, Object> getConfigurations() {
        return configurations;
    }

    public List<Constraint> getConstraints() {
        return constraints;
    }

    public FeedbackConfiguration getFeedbackConfiguration() {
        return feedbackConfiguration;
    }

    public KeyboardConfiguration getKeyboardConfiguration() {
        return keyboardConfiguration;
    }

    public Map<String, String> getMessages() {
        return messages;
    }

    public Track getTrack() {
        return track;
    }

    public List<Value> getValues() {
        return values;
    }

    /**
     * Null unless deserialization set it, since nothing in this class assigns it.
     */
    public BaseDataComponent getSelector() {
        return selector;
    }

    /** The data of the component's parts; an empty list when it has none. */
    public List<BaseDataComponent> getSubComponents() {
        // Collections.emptyList is immutable, so adding to the result throws
        // UnsupportedOperationException when the field is null, while a non-null list is returned
        // as stored and can be changed.
        return subComponents == null ? java.util.Collections.emptyList() : subComponents;
    }

    public void setConstraints(List<Constraint> constraints) {
        this.constraints = constraints;
    }
}
