/*
 * Defines what a golf screen must supply, as an activity host and an event sink, and routes its
 * events by default so implementers mostly provide accessors and screen actions. Component and
 * step events go straight to the view model from getViewModel. That view model also holds the
 * network-lost flag, which the two network methods write and read. Close requests from the sink
 * end in the activity's back handling. Component triggers and default command setup are passed,
 * with the screen itself, to shared helper functions.
 */
package com.tortadex.android.golf.mvvm;

import android.content.Intent;
import android.net.ConnectivityManager;

import com.tortadex.android.charlie_toolkit.model.ActionState;
import com.tortadex.android.charlie_toolkit.model.ErrorContext;
import com.tortadex.android.charlie_toolkit.model.ScreenItem;
import com.tortadex.android.charlie_toolkit.storage.KeyValueStorage;
import com.tortadex.android.components.ui.EventTrigger;
import com.tortadex.android.components.ui.header.HeaderManager;
import com.tortadex.android.components.ui.header.HeaderView;
import com.tortadex.android.golf.core.GolfActivityHost;
import com.tortadex.android.golf.core.GolfEventSink;
import com.tortadex.delta_components.model.event.step.ActionEventsForComponents;
import com.tortadex.delta_components.model.event.step.ActionEventsForStep;
import com.tortadex.delta_components.model.event.step.StepEvent;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface ScreenView extends GolfActivityHost, GolfEventSink {
    void bindItem(ScreenItem item);

    void bindModel(ActionState actionState);

    /**
     * Closes the screen as the back button does.
     */
    default void close() {
        getActivity().onBackPressed();
    }

    ErrorContext getAction(Integer first, Integer second);

    HeaderManager getHeaderConfig();

    HeaderView getHeaderView();

    KeyValueStorage getLocalStorage();

    ConnectivityManager.NetworkCallback getNetworkCallback();

    Function0<Unit> getRetryAction();

    KeyValueStorage getStorage();

    GolfViewModel getViewModel();

    void handleComponentAction(ActionEventsForComponents actionEvent);

    void clearSession();

    boolean isNetworkAvailable();

    void onEvent(ActionEventsForStep event);

    void navigateToStep(StepEvent stepEvent, Map<String, Object> params);

    void showDialog(ScreenItem dialogItem, Function0<Unit> callback);

    void onRefreshStarted();

    void removeScreenFromStack();

    void clearNavigation(Intent intent);

    /**
     * Registers the event commands every golf screen handles.
     */
    default void configureDefaultEventCommands() {
        GolfScreenHelpersKtKt.setupDefaultEventCommands(this);
    }

    /**
     * Takes what the rendered components and the header menu post: an EventTrigger.
     */
    default void eventPostedByComponent(Object trigger) {
        // The cast throws ClassCastException for any object that is not an EventTrigger, so only
        // triggers may be posted here.
        GolfScreenHelpersKtKt.dispatchEventTrigger(this, (EventTrigger) trigger);
    }

    @Override
    default void onEventPosted(String componentId, String eventId, Map<String, Object> extras) {
        // Forwards the component id, event id and extras unchanged; getViewModel must return a
        // model by the time components post events, or this call fails.
        getViewModel().postEvent(componentId, eventId, extras);
    }

    @Override
    default void stepEventPosted(String eventKey, Map<String, Object> data) {
        // Step events reach the view model as commands keyed by eventKey, while component events
        // go through postEvent above.
        getViewModel().onCommand(eventKey, data);
    }

    @Override
    default void onCloseScreenEvent() {
        // Uses the same back-press path as close, so any back handling the activity overrides also
        // applies here.
        close();
    }

    @Override
    default void notifyNetworkLostAtSomePoint(boolean lost) {
        // The flag lives in the view model, so checkNetworkLostAtSomePoint below returns whatever
        // was last set here.
        getViewModel().setNetworkLost(lost);
    }

    @Override
    default boolean checkNetworkLostAtSomePoint() {
        return getViewModel().getNetworkLost();
    }
}
