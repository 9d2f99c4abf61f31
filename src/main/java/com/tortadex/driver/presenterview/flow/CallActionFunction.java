/*
 * Wraps a call action in a no-argument Kotlin function so it can be run later. Invoking it either
 * dials the phone for the action or hands the action to the activity's generic dispatch. The mode
 * fixed at construction decides which.
 */
package com.tortadex.driver.presenterview.flow;

import com.tortadex.driver.model.components.action.CallActionDTO;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CallActionFunction implements Function0 {

    // 0 performs the call, any other value runs the generic action handling
    public final int mode;
    public final MeliDriverFlowActivity activity;
    public final CallActionDTO action;

    public CallActionFunction(MeliDriverFlowActivity activity, CallActionDTO action, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.action = action;
    }

    /**
     * Both branches return Unit.INSTANCE, so invoke gives callers the Kotlin Unit value whichever
     * path ran.
     */
    public final Unit execute() {
        switch (mode) {
            case 0:
                activity.dialPhone(action);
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
