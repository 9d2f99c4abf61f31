package com.tortadex.driver.presenterview.flow;

import com.tortadex.driver.model.components.action.DeepLinkActionDTO;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Kotlin no-argument callback for a deep link action. The mode picks a direct open or the shared
 * action path.
 */
public final class DeepLinkActionFunction implements Function0 {

    // 0 opens the deep link, any other value runs the generic action handling
    public final int mode;
    public final MeliDriverFlowActivity activity;
    public final DeepLinkActionDTO action;

    public DeepLinkActionFunction(MeliDriverFlowActivity activity, DeepLinkActionDTO action, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.action = action;
    }

    public final Unit execute() {
        switch (mode) {
            case 0:
                // The link, its internal flag and request type are passed along unchanged, even when null.
                activity.openDeepLink(action.getData(), action.isInternal(), action.getRequestType());
                return Unit.INSTANCE;
            default:
                MeliDriverFlowActivity.dispatchActionToPresenter(activity, action);
                return Unit.INSTANCE;
        }
    }

    @Override
    public final Object invoke() {
        return execute();
    }
}
