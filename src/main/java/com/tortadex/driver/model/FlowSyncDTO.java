/*
 * Mutable holder for the fields of a flow sync: user id, token, session id, next step, a
 * navigation list and a data map. Unlike the other models here, it is not Parcelable and offers
 * setters instead of a Parcel constructor.
 */
package com.tortadex.driver.model;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Model
public class FlowSyncDTO {
    private String userId;

    private String accessToken;

    private String sessionId;

    private String nextStep;

    private String currentStep;

    private List<String> navigation;

    /**
     * Starts as an empty HashMap, so getData returns a usable map until setData replaces it.
     * setData stores the caller's map object itself.
     */
    private Map<String, Object> data = new HashMap<>();

    // region GETTERS AND SETTERS
    public final Map<String, Object> getData() {
        return data;
    }

    public final String getSessionId() {
        return sessionId;
    }

    public final void setAccessToken(final String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * Takes the raw Map type, so key and value types are not checked at compile time.
     */
    public final void setData(final Map data) {
        this.data = data;
    }

    public final void setNavigation(final List navigation) {
        this.navigation = navigation;
    }

    public final void setNextStep(final String nextStep) {
        this.nextStep = nextStep;
    }

    public final void setSessionId(final String sessionId) {
        this.sessionId = sessionId;
    }

    public final void setUserId(final String userId) {
        this.userId = userId;
    }

    // endregion GETTERS AND SETTERS

    @Override
    public String toString() {
        return "FlowSyncDTO{" +
                "data=" + data +
                ", sessionId='" + sessionId + '\'' +
                ", navigation=" + navigation +
                ", accessToken=" + accessToken +
                ", userId=" + userId +
                ", nextStep=" + nextStep +
                ", currentStep=" + currentStep +
                '}';
    }
}
