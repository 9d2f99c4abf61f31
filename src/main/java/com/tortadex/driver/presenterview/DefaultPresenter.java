/*
 * Presenter that listens for action taps on the event bus while bound and records each tap as a
 * status update before tracking the step. When a tap carries extra data, extra params or a
 * position, it asks for the current location and waits; the location result or error then builds
 * the update, appends it to a JSON buffer kept in driver shared preferences under
 * "updates_buffer", and tracks the step. The fields extraData, extras, pendingEvent and
 * awaitingLocation carry the tap across that asynchronous wait.
 */
package com.tortadex.driver.presenterview;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.tortadex.driver.model.PositionDTO;
import com.tortadex.driver.model.StatusBufferUpdateDTO;
import com.tortadex.driver.mvp.view.MvpView;
import com.tortadex.driver.presenterview.flow.AbstractFlowPresenter;
import com.tortadex.driver.presenterview.flow.FlowView;
import com.tortadex.driver.service.MeliDriverLocationProvider;
import com.tortadex.driver.util.DriverSharedPreferences;
import com.tortadex.driver.view.components.event.OnActionTappedEvent;
import com.quanerex.android.commons.serialization.SerializationManager;

import de.greenrobot.event.EventBus;

import java.lang.ref.Reference;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DefaultPresenter extends AbstractFlowPresenter {
    public HashMap extraData;
    /**
     * Set while a location request made for a tap is outstanding, so the location callbacks know
     * to handle the tap rather than defer to the base class.
     */
    public boolean awaitingLocation;
    public OnActionTappedEvent pendingEvent;
    public HashMap extras;

    public DefaultPresenter(Context context, String str) {
        super(context, str);
    }

    @Override
    public void attachView(MvpView mvpView, String str, Context context) {
        bindView((FlowView) mvpView, str, context);
    }

    @Override
    public void bindView(FlowView flowView, String str, Context context) {
        super.bindView(flowView, str, context);
        // Sticky registration delivers the most recent posted tap event right away, and the check
        // keeps a rebind from registering the same presenter twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().registerSticky(this);
        }
    }

    @Override
    public void detachView(String str, boolean z) {
        // Unregistering stops taps from arriving after the view is gone; the view reference is
        // then cleared the same way the base detachView does it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        Reference reference = this.viewRef;
        if (reference != null) {
            reference.clear();
            this.viewRef = null;
        }
    }

    public final void handleActionTapped(OnActionTappedEvent onActionTappedEvent) {
        this.extraData = onActionTappedEvent.getExtraData();
        HashMap extraParams = getExtraParams();
        this.extras = extraParams;
        // Any one of extra data, extra params or a tap position triggers the location request;
        // with none of them the step is tracked at once and nothing is buffered.
        if (this.extraData != null || extraParams != null || onActionTappedEvent.getPosition() != null) {
            // The step is tracked once the current location arrives or fails
            this.awaitingLocation = true;
            this.pendingEvent = onActionTappedEvent;
            // The presenter is the callback, so the result comes back through onLocation or
            // onLocationError.
            new MeliDriverLocationProvider().requestLocation(getContext(), this);
        } else {
            trackStep(onActionTappedEvent.getConnection(), onActionTappedEvent.getTrack(), onActionTappedEvent.getTrackingData());
        }
    }

    @Override
    public final void onLocation(PositionDTO positionDTO) {
        // The flag is cleared first, so a tap buffers its update and tracks its step once per
        // location request.
        if (this.awaitingLocation) {
            this.awaitingLocation = false;
            StatusBufferUpdateDTO statusBufferUpdateDTO = new StatusBufferUpdateDTO(this.extraData);
            PositionDTO position = this.pendingEvent.getPosition();
            // Distance between the current location and the event's position, -1 when either is unknown
            float f2 = -1.0f;
            // All four coordinates must be present; for example two identical points give a
            // distance of 0 metres written into distance[0], while any missing coordinate leaves
            // -1.
            if (position != null && position.getLatitude() != null && position.getLongitude() != null && positionDTO != null && positionDTO.getLatitude() != null && positionDTO.getLongitude() != null) {
                final float[] distance = new float[1];
                android.location.Location.distanceBetween(positionDTO.getLatitude().doubleValue(), positionDTO.getLongitude().doubleValue(), position.getLatitude().doubleValue(), position.getLongitude().doubleValue(), distance);
                f2 = distance[0];
            }
            // The distance is stored on the current position, which becomes the update's event
            // position; a null current position leaves the event position null.
            if (positionDTO != null) {
                positionDTO.setDistance(f2);
            }
            statusBufferUpdateDTO.addData(this.extras);
            statusBufferUpdateDTO.setEventPosition(positionDTO);
            saveStatusUpdate(statusBufferUpdateDTO);
            trackStep(this.pendingEvent.getConnection(), this.pendingEvent.getTrack(), this.pendingEvent.getTrackingData());
            return;
        }
        super.onLocation(positionDTO);
    }

    @Override
    public final void onLocationError(com.google.maps.android.clustering.algo.d locationError) {
        if (this.awaitingLocation) {
            this.awaitingLocation = false;
            // Without a location the update keeps the tap's extra data and extras but has no event
            // position.
            StatusBufferUpdateDTO statusBufferUpdateDTO = new StatusBufferUpdateDTO(this.extraData);
            statusBufferUpdateDTO.addData(this.extras);
            saveStatusUpdate(statusBufferUpdateDTO);
            trackStep(this.pendingEvent.getConnection(), this.pendingEvent.getTrack(), this.pendingEvent.getTrackingData());
            return;
        }
        super.onLocationError(locationError);
    }

    // Appends the update to the JSON list buffered in the stored outputs
    public final void saveStatusUpdate(StatusBufferUpdateDTO statusBufferUpdateDTO) {
        Map<String, String> storedOutputs = DriverSharedPreferences.getStoredOutputs(getContext());
        List arrayList = new ArrayList();
        // Missing stored outputs or an empty buffer start a new empty list; otherwise the stored
        // JSON list is read back, so a buffer of two updates holds three after this call.
        if (storedOutputs != null) {
            String str = storedOutputs.get("updates_buffer");
            if (!TextUtils.isEmpty(str)) {
                arrayList = (List) SerializationManager.getInstance().fromJson(str, new TypeToken<List<StatusBufferUpdateDTO>>() {
                }.getType());
            }
        }
        arrayList.add(statusBufferUpdateDTO);
        String json = SerializationManager.getInstance().toJson(arrayList);
        // An empty JSON string is never written, so the previous buffer is kept in that case.
        if (!TextUtils.isEmpty(json)) {
            DriverSharedPreferences.saveOutput(getContext(), new AbstractMap.SimpleEntry<>("updates_buffer", json));
        }
    }

    /**
     * Subclasses override this to add params; the base returns null, so here only extra data or a
     * tap position start a location request.
     */
    public HashMap getExtraParams() {
        return null;
    }

    /**
     * The event bus delivers OnActionTappedEvent posts to this method by its onEvent name.
     */
    public void onEvent(OnActionTappedEvent onActionTappedEvent) {
        handleActionTapped(onActionTappedEvent);
    }
}
