/*
 * Serializable pair of an action name and a target, with the target read from the JSON key uri.
 * Both fields are final and set by the constructor, and toString prints them after the labels
 * Action: and Uri:.
 */
package com.quanerex.android.registration.core.model;

import com.google.gson.annotations.SerializedName;
import com.quanerex.android.commons.serialization.annotations.Model;

import java.io.Serializable;

@Model
public class Behavior implements Serializable {

    private static final long serialVersionUID = -4525852060051698473L;
    private final String action;
    @SerializedName("uri")
    private final String target;

    public Behavior(final String action, final String target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public String toString() {
        return "Action: " + action + " Uri: " + target;
    }

    public String getAction() {
        return action;
    }

    public String getTarget() {
        return target;
    }
}
