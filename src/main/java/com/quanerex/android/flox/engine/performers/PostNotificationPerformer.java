/*
 * Publishes a named notification two ways. The notification handler gets a one-entry map from the
 * event's name to its data. argumentProperty.l gets the name with a copy of the data whose values
 * are limited to Serializable ones. The callback fires after both.
 */
package com.quanerex.android.flox.engine.performers;

import com.quanerex.android.flox.engine.Flox;
import com.quanerex.android.flox.engine.event_data_models.PostNotificationEventData;
import com.quanerex.android.flox.engine.flox_models.FloxEvent;
import com.quanerex.android.mlwebkit.webkitcomponent.WebViewComponent;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public final class PostNotificationPerformer implements Performer {
    @Override
    public final void perform(Flox flox, FloxEvent floxEvent, PerformerCallback performerCallback) {
        PostNotificationEventData postNotificationEventData = (PostNotificationEventData) floxEvent.getData();
        HashMap hashMap = new HashMap();
        Map<String, Object> notificationData = postNotificationEventData.getNotificationData();
        String name = postNotificationEventData.getName();
        // A null notificationData still goes in as the value, so the handler receives the name
        // either way.
        hashMap.put(name, notificationData);
        flox.getNotificationHandler().post(hashMap);
        com.google.maps.android.clustering.algo.d argumentProperty = new com.google.maps.android.clustering.algo.d((WebViewComponent) null);
        // Stays null when the event has no data, so l then receives null rather than an empty map.
        HashMap hashMap2 = null;
        if (notificationData != null) {
            hashMap2 = new HashMap();
            for (Map.Entry entry : notificationData.entrySet()) {
                Object value = entry.getValue();
                // A value that is not Serializable keeps its key but maps to null, e.g. {count=1,
                // view=<non-serializable object>} becomes {count=1, view=null}.
                if (value instanceof Serializable) {
                    hashMap2.put((String) entry.getKey(), (Serializable) value);
                } else {
                    hashMap2.put((String) entry.getKey(), null);
                }
            }
        }
        argumentProperty.l(name, hashMap2);
        if (performerCallback != null) {
            performerCallback.onFinish();
        }
    }
}
