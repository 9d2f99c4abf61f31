/*
 * Callback that receives the observed event DTO whenever a component reports one.
 */
package com.tortadex.driver.view.components;

import com.tortadex.driver.model.components.event.ComponentObservedEventDTO;

public interface ComponentEventListener {
    void onEventOccurred(ComponentObservedEventDTO event);
}
