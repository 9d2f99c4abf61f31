/*
 * Describes an action raised from the view layer in one of two shapes: a UI action with its
 * trigger view and component, or a sync action carrying a step behavior. Fields the chosen
 * constructor does not use are null, so consumers must check which shape they received.
 */
package com.quanerex.android.registration.core.view.events;

import android.view.View;

import com.quanerex.android.registration.core.model.Component;
import com.quanerex.android.registration.core.model.StepBehavior;

public final class ActionTriggeredEvent
{
    public final String action;
    public final String target;
    public final View triggerView;
    public final Component component;
    public final StepBehavior stepBehavior;

    public ActionTriggeredEvent(final String action, final String target, final View triggerView, final Component component) {
        this.action = action;
        this.target = target;
        this.triggerView = triggerView;
        this.component = component;
        this.stepBehavior = null;
    }

    /**
     * This constructor fixes action to "sync", so every event built this way reports that action
     * whatever the target.
     */
    public ActionTriggeredEvent(final String target, final StepBehavior stepBehavior) {
        this.action = "sync";
        this.target = target;
        this.stepBehavior = stepBehavior;
        this.component = null;
        this.triggerView = null;
    }

    public final String toString() {
        return "ActionTriggeredEvent{action='" + this.action + '\'' + ", target='" + this.target + '\'' + ", triggerView=" + this.triggerView + ", component=" + this.component + ", stepBehavior=" + this.stepBehavior + '}';
    }
}
