/*
 * A clickable span that, when tapped, runs an action strategy. It passes the view and step
 * delegate fixed at construction and a component taken from the source object.
 */
package com.quanerex.android.registration.core.view.default_step.setup.view;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.maps.android.clustering.algo.d;
import com.quanerex.android.registration.core.model.Component;
import com.quanerex.android.registration.core.view.custom.NoUnderlineClickableSpan;
import com.quanerex.android.registration.core.view.default_step.StepDelegate;
import com.quanerex.android.registration.core.view.default_step.setup.action.ActionStrategy;

public final class ActionClickListener extends NoUnderlineClickableSpan {

    public final d source;
    public final ActionStrategy action;
    public final View view;
    public final StepDelegate stepListener;

    public ActionClickListener(@NonNull final d source,
                                          @NonNull final ActionStrategy action,
                                          @NonNull final View view,
                                          @NonNull final StepDelegate stepListener) {
        this.source = source;
        this.action = action;
        this.view = view;
        this.stepListener = stepListener;
    }

    @Override
    public void onClick(View widget) {
        // The component is read from the source's field b and cast at click time, not captured at
        // construction. The clicked widget argument is ignored in favour of the stored view.
        action.handleAction(view, (Component) source.b, stepListener);
    }
}
