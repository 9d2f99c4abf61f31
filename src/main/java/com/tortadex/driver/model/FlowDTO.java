/*
 * Holds a flow session and moves it all across an Android Parcel. It has tokens and ids, the
 * current step id, a map of steps by id, geofences, session and app config, and a map of
 * notification messages. Both maps are stored as a count followed by key/value pairs, in the same
 * sequence in the constructor and in writeToParcel. Only sessionId, currentStepId and steps are
 * not final, and only currentStepId has a setter.
 */
package com.tortadex.driver.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.tortadex.android.components.model.component.ModelParcelCreator;
import com.tortadex.driver.model.step.StepDTO;
import com.quanerex.android.commons.serialization.annotations.Model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

@Model
public class FlowDTO implements Parcelable {

    private final String accessToken;

    private final String userId;

    private final Map<String, String> notificationMessages;

    /**
     * Gson maps the JSON key "session_id" onto this field, and "current_step" works the same way
     * for currentStepId below.
     */
    @SerializedName("session_id")
    private String sessionId;

    @SerializedName("current_step")
    private String currentStepId;

    private final List<DriverGeofence> geofences;

    private final SessionConfigDTO sessionConfig;

    private final ApplicationConfig applicationConfig;

    private Map<String, StepDTO> steps;

    public FlowDTO(final Parcel dest) {
        sessionId = dest.readString();
        accessToken = dest.readString();
        userId = dest.readString();
        currentStepId = dest.readString();

        // The count comes before the pairs, and each pair is a string key followed by a StepDTO. A
        // null steps map was written as count 0, so it reads back as an empty map rather than
        // null.
        final int lengthSteps = dest.readInt();
        this.steps = new HashMap<>(lengthSteps);
        for (int i = 0; i < lengthSteps; i++) {
            this.steps.put(dest.readString(), dest.readParcelable(StepDTO.class.getClassLoader()));
        }

        // Geofences use the typed-list form with DriverGeofence.CREATOR, matching writeTypedList
        // in writeToParcel.
        geofences = dest.createTypedArrayList(DriverGeofence.CREATOR);

        sessionConfig = dest.readParcelable(SessionConfigDTO.class.getClassLoader());
        applicationConfig = dest.readParcelable(ApplicationConfig.class.getClassLoader());

        // The message map uses the same count-then-pairs layout as steps, with string keys and
        // string values.
        final int lengthMessages = dest.readInt();
        this.notificationMessages = new HashMap<>(lengthMessages);
        for (int i = 0; i < lengthMessages; i++) {
            this.notificationMessages.put(dest.readString(), dest.readString());
        }
    }

    //region METHODS

    @Override
    public String toString() {
        return "FlowDTO{" +
                "sessionId='" + sessionId + '\'' +
                ", accessToken='" + accessToken + '\'' +
                ", userId='" + userId + '\'' +
                ", currentStepId='" + currentStepId + '\'' +
                ", steps=" + steps +
                ", geofences=" + geofences +
                ", sessionConfig=" + sessionConfig +
                ", applicationConfig=" + applicationConfig +
                ", notificationMessages=" + notificationMessages +
                '}';
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(final Parcel destination, final int flags) {
        destination.writeString(sessionId);
        destination.writeString(accessToken);
        destination.writeString(userId);
        destination.writeString(currentStepId);

        // Writing size 0 for a null map keeps the layout readable, because the constructor then
        // reads zero pairs. HashMap iteration order is not fixed, but each key is written right
        // next to its value, so the order of the pairs does not matter.
        destination.writeInt(null == steps ? 0 : steps.size());

        if (null != steps) {
            Set<Entry<String, StepDTO>> entries = steps.entrySet();
            for (final Entry<String, StepDTO> entry : entries) {
                destination.writeString(entry.getKey());
                destination.writeParcelable(entry.getValue(), flags);
            }
        }

        destination.writeTypedList(geofences);
        destination.writeParcelable(sessionConfig, flags);
        destination.writeParcelable(applicationConfig, flags);

        destination.writeInt(null == notificationMessages ? 0 : notificationMessages.size());

        if (null != notificationMessages) {
            Set<Entry<String, String>> entries = notificationMessages.entrySet();
            for (final Entry<String, String> entry : entries) {
                destination.writeString(entry.getKey());
                destination.writeString(entry.getValue());
            }
        }
    }

    public static final Creator<FlowDTO> CREATOR = (Creator) new ModelParcelCreator(16);

    //endregion METHODS

    //region GETTERS AND SETTERS

    public final ApplicationConfig getApplicationConfig() {
        return applicationConfig;
    }

    /**
     * The only mutator in the class; it lets the current step id change after the object is built.
     */
    public final void setCurrentStepId(final String currentStepId) {
        this.currentStepId = currentStepId;
    }

    public final String getCurrentStepId() {
        return currentStepId;
    }

    public final List<DriverGeofence> getGeofences() {
        return geofences;
    }

    public final Map<String, String> getNotificationMessages() {
        return this.notificationMessages;
    }

    public final SessionConfigDTO getSessionConfig() {
        return this.sessionConfig;
    }

    public final String getSessionId() {
        return sessionId;
    }

    public final Map<String, StepDTO> getSteps() {
        return steps;
    }

    //endregion GETTERS AND SETTERS
}
