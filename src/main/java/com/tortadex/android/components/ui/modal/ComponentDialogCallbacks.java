/*
 * Operations behind a component dialog: dismissing it, handling ActionEventsForComponents,
 * supplying string tracking data and checking validity against a list of strings.
 */
package com.tortadex.android.components.ui.modal;

import com.tortadex.delta_components.model.event.step.ActionEventsForComponents;

import java.util.List;
import java.util.Map;

public interface ComponentDialogCallbacks {
    void dismiss();

    void handleActionEvents(ActionEventsForComponents actionEventsForComponents);

    Map<String, String> getTrackingData();

    Boolean isValidFor(List<String> list);
}
