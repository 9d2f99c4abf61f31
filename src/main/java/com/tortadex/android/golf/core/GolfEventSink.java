package com.tortadex.android.golf.core;

import com.tortadex.delta_components.model.event.step.RequestEvent;

import java.util.Map;

/**
 * Every tracking, logging and request call carries a map of extras alongside its main values.
 */
public interface GolfEventSink {

    void trackEvent(String category, String value, Map<String, Object> extras);

    void sendRequestEvent(RequestEvent requestEvent, Map<String, String> extra);

    void setTracking(boolean isTrackable);

    void logEvent(String name, Map<String, Object> extras);

    boolean isEnabled();

    void refresh();

    void clearState();

    /**
     * A component's event, posted to the view model under the component's id.
     */
    void onEventPosted(String componentId, String eventId, Map<String, Object> extras);

    /**
     * One of the step's own events, posted by its key.
     */
    void stepEventPosted(String eventKey, Map<String, Object> data);

    void onCloseScreenEvent();

    void notifyNetworkLostAtSomePoint(boolean lost);

    boolean checkNetworkLostAtSomePoint();
}
