/*
 * Base for loading-step activities, generic over view, presenter and flow controller, that fixes
 * three answers: removed from the back stack, no inline error, and isLoading false.
 */
package com.tortadex.driver.step.loading.view;

import com.tortadex.driver.presenterview.flow.FlowViewController;
import com.tortadex.driver.presenterview.flow.MeliDriverFlowActivity;
import com.tortadex.driver.step.loading.presenter.LoadingStepPresenter;

public abstract class BaseLoadingStepActivity<V extends LoadingStepView, P extends LoadingStepPresenter, Z extends
    FlowViewController> extends
    MeliDriverFlowActivity<V, P, Z>
    implements LoadingStepView {

    @Override
    public final boolean shouldRemoveFromBackStack() {
        return true;
    }

    @Override public final boolean shouldShowInlineError() {
        return false;
    }

    @Override public final boolean isLoading() {
        return false;
    }
}
