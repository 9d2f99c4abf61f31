package com.quanerex.android.flox.engine.performers.search;

import android.content.Intent;

import com.quanerex.android.flox.engine.Flox;
import com.quanerex.android.flox.engine.FloxSearchActivity;
import com.quanerex.android.flox.engine.flox_models.FloxEvent;
import com.quanerex.android.flox.engine.performers.Performer;
import com.quanerex.android.flox.engine.performers.PerformerCallback;
import com.quanerex.android.flox.factories.DefaultIntentFactory;

import java.util.Objects;

/**
 * Performer of "show_search": opens the flox search screen for the event, with the flox id and
 * module the screen restores and the event itself (its query, placeholder and background).
 */
public class ShowSearchPerformer implements Performer {

    @Override
    public final void perform(final Flox component,
                              final FloxEvent floxEvent,
                              final PerformerCallback performerCallback) {
        final androidx.room.c0 options = new androidx.room.c0();
        options.a = "push";
        options.b_3 = false;
        // The same factory as the render performers, so the screen gets the flox's extras.
        final Intent intent = ((DefaultIntentFactory) Objects.requireNonNull(
                component.getIntentFactory(component.getCurrentContext())))
                .createIntent(FloxSearchActivity.class, options);
        intent.putExtra("show_search_event", floxEvent);
        intent.putExtra("FLOX_TRACKING", floxEvent.getTracking());
        component.getCurrentContext().startActivity(intent);

        if (performerCallback != null) {
            performerCallback.onFinish();
        }
    }
}
