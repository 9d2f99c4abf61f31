/*
 * Asks the flox's notification handler to unsubscribe the brick id from the notification name,
 * both taken from the event's NotificationEventData, then signals the callback.
 */
package com.quanerex.android.flox.engine.performers;

import com.quanerex.android.flox.engine.Flox;
import com.quanerex.android.flox.engine.event_data_models.NotificationEventData;
import com.quanerex.android.flox.engine.flox_models.FloxEvent;

public final class UnsubscribeNotificationPerformer implements Performer {
    @Override
    public final void perform(Flox flox, FloxEvent floxEvent, PerformerCallback performerCallback) {
        NotificationEventData notificationEventData = (NotificationEventData) floxEvent.getData();
        flox.getNotificationHandler().unsubscribe(notificationEventData.getBrickId(), notificationEventData.getName());
        if (performerCallback != null) {
            performerCallback.onFinish();
        }
    }
}
