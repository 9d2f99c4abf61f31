package com.tortadex.android.components.ui;

/**
 * Callback that receives an EventTrigger each time an action fires.
 */
public interface ActionTrigger {

    void trigger(EventTrigger action);
}
