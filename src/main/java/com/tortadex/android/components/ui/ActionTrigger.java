package com.tortadex.android.components.ui;

/**
 * Callback that receives an EventTrigger each time an action fires.
 */
public interface ActionTrigger {

    void trigger(EventTrigger action);

    /** Fires eventId for componentId with no extras, as a tap on a plain control does. */
    default void onAutomaticEvent(String eventId, String componentId) {
        trigger(new EventTrigger(componentId, eventId, null));
    }
}
