package com.quanerex.android.addresses.core.framework.flox.events.performer;

import android.view.View;

import com.google.firebase.ml.modeldownloader.internal.AddressesFloxUtils;
import com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.core.Visibility;
import com.quanerex.android.addresses.core.framework.flox.events.data.FadeEventData;
import com.quanerex.android.flox.engine.Flox;
import com.quanerex.android.flox.engine.flox_models.FloxEvent;
import com.quanerex.android.flox.engine.performers.Performer;
import com.quanerex.android.flox.engine.performers.PerformerCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Base class for fade in/out event performers, used to
 * handle the fade animation of the bricks in a performer.
 * It also requires the data event to be not null.
 * FadeEventData is the data event that is required to perform the animation.
 */
public abstract class BaseFadeEventPerformer implements Performer {
    /**
     * Final so subclasses only supply resolveVisibility and applyFade; the null check and brick
     * lookup always run first.
     */
    @Override
    public final void perform(Flox flox, FloxEvent event, PerformerCallback callback) {
        final Object data = event.getData();
        // Null data is rejected with IllegalArgumentException instead of being skipped.
        if (data == null) {
            throw new IllegalArgumentException(
                    "The fade in/out event performers require the data to be not null."
            );
        }
        // Non-null data of any other type fails here with ClassCastException.
        final FadeEventData dataParsed = (FadeEventData) data;
        final View brick = AddressesFloxUtils.findBrickView(flox, dataParsed.getBrickId());
        // If no view comes back for the brick id, the event ends quietly and neither applyFade nor
        // the callback is reached.
        if (brick == null) {
            return;
        }
        // The callback is reached only through the function handed to applyFade.
        applyFade(
                brick,
                dataParsed,
                new FadeEventPerformAction(
                    dataParsed, flox, brick, this, callback
                )
        );
    }

    public abstract Visibility resolveVisibility(FadeEventData fadeEventData);

    public abstract void applyFade(View view, FadeEventData fadeEventData, Function0<Unit> function0);
}
