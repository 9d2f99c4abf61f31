/*
 * Presents one registration Step. Each time a view attaches, it renders the step with the current
 * refresh flag and extra data, then clears the flag so that a pending refresh reaches only the
 * next render.
 */
package com.quanerex.android.registration.core.view.default_step;

import com.quanerex.android.registration.core.model.Step;
import com.quanerex.android.uicomponents.mvp.MvpPresenter;
import com.quanerex.android.uicomponents.mvp.ViewContract;

import de.greenrobot.event.EventBus;

import java.util.Map;

public final class StepPresenter extends MvpPresenter {

    public Step step;
    public boolean refreshPending;
    public final EventBus eventBus;
    public final Map extraData;

    public StepPresenter(final Step step, final EventBus eventBus, final Map extraData) {
        this.step = step;
        this.eventBus = eventBus;
        this.extraData = extraData;
    }

    @Override
    public final void attachView(final ViewContract view) {
        // The attached view must be both a StepView and a StepFragmentScreen, or a cast throws.
        super.attachView((StepView) view);
        final StepFragmentScreen screen = (StepFragmentScreen) getView();
        screen.renderStep(step, refreshPending, extraData);
        refreshPending = false;
    }
}
