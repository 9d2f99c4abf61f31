package androidx.preference;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import de.greenrobot.event.EventBus;

/**
 * Click listeners of several screens, merged into one class; the selector picks the behaviour:
 * 7 dismisses the onboarding dialog it was made for (close and action buttons alike);
 * 8 posts the map tap event it holds on the event bus, for the flow activity to open the map link.
 * A selector without a branch here throws, so a missing branch is never silently skipped.
 */
public final class KindClickListener implements View.OnClickListener {

    public final Object target;
    public final int kind;

    public KindClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 7:
                ((DialogFragment) target).dismiss();
                return;
            case 8:
                EventBus.getDefault().post(target);
                return;
            default:
                throw new IllegalStateException("No click branch " + kind);
        }
    }
}
