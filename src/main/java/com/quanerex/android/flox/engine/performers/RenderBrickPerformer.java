/*
 * Turns a render event into navigation. The brick is resolved by id, and the Flox is asked for an
 * activity or fragment class registered for the brick's type. The code then either starts that
 * activity through the intent factory or builds the brick's fragment. When neither is registered,
 * FloxActivity or a header activity is chosen from the header brick's mode. The first-load flag
 * selects the transition and is cleared only once an activity starts.
 */
package com.quanerex.android.flox.engine.performers;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.quanerex.android.flox.FloxTransition;
import com.quanerex.android.flox.engine.BrickHelper;
import com.quanerex.android.flox.engine.Flox;
import com.quanerex.android.flox.engine.FloxActivity;
import com.quanerex.android.flox.engine.FloxAndesHeaderActivity;
import com.quanerex.android.flox.engine.FloxHeaderActivity;
import com.quanerex.android.flox.engine.event_data_models.RenderEventData;
import com.quanerex.android.flox.engine.flox_models.FloxBrick;
import com.quanerex.android.flox.engine.flox_models.FloxEvent;
import com.quanerex.android.flox.engine.flox_models.HeaderMode;
import com.quanerex.android.flox.engine.flox_models.StandardHeader;
import com.quanerex.android.flox.engine.header_config.HeaderActionBarDelegate;
import com.quanerex.android.flox.engine.tracking.FloxTracking;
import com.quanerex.android.flox.factories.DefaultIntentFactory;
import com.quanerex.android.flox.factories.IntentFactory;

import java.util.Objects;

/**
 * Performer utilizado para el Render de un brick en una activity
 * o, si el brick tiene un fragment asociado, en un fragment.
 */
public class RenderBrickPerformer implements Performer {

    /**
     * Metodo {@link Performer#perform(Flox, FloxEvent, PerformerCallback)} <br>
     * Si el destino es una actividad, lanza una actividad con un Intent
     * llamado con todos los parametros del mismo y sus transiciones.
     */
    @Override
    public final void perform(final Flox component,
                              final FloxEvent floxEvent,
                              final PerformerCallback performerCallback) {
        // Event data must be a RenderEventData or null; any other type throws ClassCastException.
        final RenderEventData renderEventData = (RenderEventData) floxEvent.getData();

        // Null data skips rendering, but the callback below still runs.
        if (renderEventData != null) {

            final String containerBrickId = renderEventData.getBrickId();

            //  Brick a renderizar
            final FloxBrick currentBrick = component.getBrick(containerBrickId);
            final FloxTracking tracking = floxEvent.getTracking();
            //  Opciones de la transicion de entrada.
            final androidx.room.c0 transitionOptions = new androidx.room.c0();
            // The first load uses the Flox's first-animation screen type. Later renders use
            // getTransitionType(), which a subclass may override.
            transitionOptions.a =
                    component.isFirstLoad() ? component.getFirstAnimationScreenType()
                            : getTransitionType();
            transitionOptions.b_3 = false;
            // This second options object is the one handed to the intent factory and read back
            // when the enter transition is configured.
            final androidx.room.c0 changedOptions = new androidx.room.c0(transitionOptions);
            // An unknown brick id gives a null brick, and the type and id are then passed on as
            // null.
            final String brickType = currentBrick == null ? null : currentBrick.getType();
            final String brickId = currentBrick == null ? null : currentBrick.getId();

            // An activity class takes priority over a fragment class when both are registered.
            final Class activityClass = component.getActivityClassForBrick(brickType);
            final Class fragmentClass = component.getFragmentClassForBrick(brickType);
            //  Obtenes el intent factory desde el Flox como Framework.
            final IntentFactory intentFactory = Objects.requireNonNull(component.getIntentFactory(component
                    .getCurrentContext()));

            //  Elemento a popular y contener todo intent y metadata de brick y container.
            final Bundle intentBundle = new Bundle();
            // Both the intent extras and the fragment arguments receive this bundle, so the target
            // reads the same keys either way.
            intentBundle.putString("FLOX_CONTAINER_BRICK_KEY", brickId);
            intentBundle.putSerializable("FLOX_TRACKING", tracking);

            //  El intent que querramos lanzar.
            final Intent intent;

            if (activityClass != null) {
                // The intent factory must be a DefaultIntentFactory; every path casts it.
                intent = ((DefaultIntentFactory) intentFactory)
                        .createIntent(activityClass, changedOptions);
            } else if (fragmentClass != null) {
                // Without an intent the launch block below is skipped, so the first-load flag, the
                // current brick and the transition stay unchanged.
                intent = null;
                //  Este bundle termina siendo el arguments del fragment del brick.
                final Bundle bundle = ((DefaultIntentFactory) intentFactory).createArguments(null);
                // Keys from the shared bundle overwrite same-named keys returned by
                // createArguments.
                bundle.putAll(intentBundle);
                component.buildBrickFragment(currentBrick, bundle);
            } else {
                Class activity = FloxActivity.class;

                BrickHelper brickHelper = new BrickHelper();
                FloxBrick headerBrick = brickHelper.getHeaderBrick(component.getBrick(brickId));
                StandardHeader header = brickHelper.getStandardHeader(headerBrick);

                // No header, or a header without a mode, keeps the default FloxActivity.
                HeaderMode mode = header == null ?
                    null :
                    header.getMode();

                if (mode != null) {
                    // Only EXPANDED and TRANSPARENT change the activity. The null check above
                    // matters because a switch on a null enum throws NullPointerException.
                    switch (mode) {
                        case EXPANDED:
                            activity = FloxHeaderActivity.class;
                            break;
                        case TRANSPARENT:
                            HeaderActionBarDelegate headerActionBarDelegate = new HeaderActionBarDelegate(header);
                            com.facebook.soloader.nativeloader.PushCommandDecorator.s = headerActionBarDelegate;
                            activity = FloxAndesHeaderActivity.class;
                            break;
                    }
                }

                intent = ((DefaultIntentFactory) intentFactory).createIntent(activity, changedOptions);
            }

            if (intent != null) {

                // On the first load, the new activity gets FLOX_FIRST_ACTIVITY=true, and the
                // Flox's first-load finish runs before the start call.
                if (component.isFirstLoad()) {
                    intent.putExtra("FLOX_FIRST_ACTIVITY", true);
                    component.finishActivityIfItsFirstLoad();
                }
                intent.putExtras(intentBundle);
                // Recorded before starting, so the Flox already points at the target; the value is
                // null when the brick was not found.
                component.setCurrentBrick(brickId);
                final String transitionType = changedOptions.a;
                // The enter transition is configured only for a non-empty type and only when a
                // safe activity exists. E.g. a later render with the default type gives "push".
                if (transitionType != null && !transitionType.isEmpty()) {
                    final AppCompatActivity currentActivity = component.getSafeActivity();
                    if (currentActivity != null) {
                        FloxTransition.configureEnterTransition(changedOptions.a, currentActivity);
                    }
                }

                component.getCurrentContext().startActivity(intent);

                // Cleared after the first started activity, so the next render takes
                // getTransitionType().
                component.setFirstLoad(false);
            }
        }

        if (performerCallback != null) {
            performerCallback.onFinish();
        }
    }

    /**
     * Transition type for renders after the first one; the default is "push".
     */
    public String getTransitionType() {
        return "push";
    }
}
