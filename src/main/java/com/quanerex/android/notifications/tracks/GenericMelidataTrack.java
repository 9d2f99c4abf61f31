/*
 * Reports a discarded notification as a tracking event. trackDiscartedNotification puts three
 * values into a map: the news id under notification_created_error, the event type discarded, and
 * the device id. trackMelidataEvent then builds an event track for the /notification path,
 * attaches the map and sends it.
 */
package com.quanerex.android.notifications.tracks;

import android.content.Context;

import com.quanerex.android.devices_sdk.devices.MobileDeviceProfileSession;
import com.quanerex.android.melidata.MelidataCore;
import com.quanerex.android.melidata.TrackBuilder;

import java.util.HashMap;
import java.util.Map;

public final class GenericMelidataTrack {

    /**
     * Private, so no instance can be made outside the class and all use goes through the static
     * method.
     */
    private GenericMelidataTrack() {
    }

    /**
     * Send a discarted notification event to Melidata.
     *
     * @param newsId  value sent as the notification creation error
     * @param context Android context
     */
    public static void trackDiscartedNotification(String newsId, Context context) {
        Map<String, Object> data = new HashMap<>();
        data.put("notification_created_error", newsId);
        data.put("event_type", "discarded");
        data.put("device_id", MobileDeviceProfileSession.getDeviceId(context));
        trackMelidataEvent("/notification", data);
    }

    /**
     * Builds the track for the given path, attaches the whole map as its data and sends it in one
     * pass.
     */
    private static void trackMelidataEvent(String path, Map<String, Object> data) {
        TrackBuilder builder = MelidataCore.newEventTrack(path);
        builder.withData(data);
        builder.send();
    }
}
