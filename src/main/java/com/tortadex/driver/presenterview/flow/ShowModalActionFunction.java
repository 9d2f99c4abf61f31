package com.tortadex.driver.presenterview.flow;

import com.tortadex.driver.model.components.action.ShowModalActionDTO;
import com.tortadex.driver.model.condition.actioncondition.ActionConditionDTO;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Modal button callback. Mode 0 is the positive button and any other mode is the negative one.
 */
public final class ShowModalActionFunction implements Function0 {

    // 0 handles the positive branch, any other value the negative one
    public final int mode;
    public final MeliDriverFlowActivity activity;
    public final ActionConditionDTO condition;
    public final ShowModalActionDTO action;

    public ShowModalActionFunction(MeliDriverFlowActivity activity,
                                   ActionConditionDTO condition,
                                   ShowModalActionDTO action,
                                   int mode) {
        this.mode = mode;
        this.activity = activity;
        this.condition = condition;
        this.action = action;
    }

    public final Unit execute() {
        switch (mode) {
            case 0:
                // The condition's true result is followed when it names one; else the action's
                // modal is shown.
                if (condition.getResult() != null && condition.getResult().getTrueResult() != null) {
                    MeliDriverFlowActivity.dispatchActionWithValue(activity, action, condition.getResult().getTrueResult());
                } else {
                    activity.showModal(action.getData());
                }
                return Unit.INSTANCE;
            default:
                // The false result is followed when it names one; else nothing further happens.
                if (condition.getResult() != null && condition.getResult().getFalseResult() != null) {
                    MeliDriverFlowActivity.dispatchActionWithValue(activity, action, condition.getResult().getFalseResult());
                }
                return Unit.INSTANCE;
        }
    }

    @Override
    public final Object invoke() {
        return execute();
    }
}
