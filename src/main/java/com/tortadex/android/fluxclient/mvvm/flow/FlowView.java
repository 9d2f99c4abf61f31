/*
 * Defines a screen that runs a flow. It is a lifecycle owner, activity host, event sink and screen
 * view. It adds the flow's id, navigation state, params and configuration, rendering of a shown
 * step, event creation from a builder, and a geofence service.
 */
package com.tortadex.android.fluxclient.mvvm.flow;

import androidx.lifecycle.LifecycleOwner;

import com.tortadex.android.fluxclient.configuration.FluxClientManager;
import com.tortadex.android.fluxclient.entities.event.FluxService;
import com.tortadex.android.fluxclient.entities.ui.ActionShowStep;
import com.tortadex.android.golf.core.GolfActivityHost;
import com.tortadex.android.golf.core.GolfEventSink;
import com.tortadex.android.golf.event.GeofenceService;
import com.tortadex.android.golf.mvvm.ScreenView;
import com.tortadex.delta_components.model.event.step.ActionEventsForStep;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public interface FlowView extends LifecycleOwner, GolfActivityHost, GolfEventSink, ScreenView {

    String getFlowId();

    FluxStepNavigation getFlowState();

    void render(ActionShowStep actionShowStep);

    FluxClientManager getConfiguration();

    Map<String, Object> getFlowParams();

    FluxService createEvent(Function3<String, Boolean, Map<String, String>, Unit> eventBuilder);

    /**
     * Overrides a parent interface's onEvent, taking the action events attached to a step.
     */
    @Override
    void onEvent(ActionEventsForStep actionEventsForStep);

    GeofenceService getGeofenceService();
}
