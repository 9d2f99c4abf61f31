/*
 * Registers a notification subscription from an event. The Flox's current brick and the event
 * data's brick id, name and events go to the Flox's notification handler.
 */
package com.quanerex.android.flox.engine.performers;

import androidx.annotation.NonNull;

import com.quanerex.android.flox.engine.Flox;
import com.quanerex.android.flox.engine.event_data_models.SubscribeNotificationEventData;
import com.quanerex.android.flox.engine.flox_models.FloxEvent;

/**
 * Performer utilizado para suscribirse a ciertas notificaciones a partir  de un evento
 */
public final class SubscribeNotificationPerformer implements Performer
{

    @Override
    public final void perform(@NonNull final Flox floxComponent, @NonNull final FloxEvent floxEvent,
        final PerformerCallback performerCallback)
    {
        final SubscribeNotificationEventData data = (SubscribeNotificationEventData) floxEvent.getData();
        // Null data registers nothing, and the callback below still runs.
        if (data != null)
        {
            // The events are passed on as a raw List.
            floxComponent.getNotificationHandler().subscribe(floxComponent.getCurrentBrick(), data.getBrickId(),
                data.getName(), (java.util.List) data.getEvents());
        }

        if (performerCallback != null)
        {
            performerCallback.onFinish();
        }
    }
}
