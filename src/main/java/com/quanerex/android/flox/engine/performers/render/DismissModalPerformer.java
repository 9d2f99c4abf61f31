/*
 * Closes a dialog shown in the Flox activity. The event's brick id is used as the fragment tag in
 * the activity's support FragmentManager, and the DialogFragment found under that tag is
 * dismissed. When no fragment has that tag nothing happens. A fragment under that tag must be a
 * DialogFragment, or the cast throws. The completion runs in both cases.
 */
package com.quanerex.android.flox.engine.performers.render;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.quanerex.android.flox.engine.Flox;
import com.quanerex.android.flox.engine.event_data_models.render.DismissModalEventData;
import com.quanerex.android.flox.engine.flox_models.FloxEvent;
import com.quanerex.android.flox.engine.performers.Performer;
import com.quanerex.android.flox.engine.performers.PerformerCallback;

public final class DismissModalPerformer implements Performer {
    @Override
    public void perform(Flox flox, FloxEvent event, PerformerCallback completion) {
        DismissModalEventData data = (DismissModalEventData) event.getData();
        FragmentManager fragmentManager = flox.getActivity().getSupportFragmentManager();
        final DialogFragment fragment = (DialogFragment) fragmentManager.findFragmentByTag(data.getBrickId());
        if (fragment != null) {
            fragment.dismiss();
        }

        if (completion != null) {
            completion.onFinish();
        }
    }
}
