package com.tortadex.driver.presenterview.flow

import com.tortadex.driver.model.components.action.ActionComponentDataDTO
import com.tortadex.driver.model.components.action.CallActionDTO
import com.tortadex.driver.model.components.action.DeepLinkActionDTO
import com.tortadex.driver.model.components.action.ShowModalActionDTO
import com.tortadex.driver.model.condition.actioncondition.ActionConditionDTO

/*
 * The two branches of an action gated by a condition (see MeliDriverFlowActivity.onEvent and the
 * ConditionHandler): kind 0 runs when the condition holds and performs the action; kind 1 runs
 * when it fails and performs nothing. Either way the step connection the condition's result
 * names for that outcome (trueResult or falseResult), if any, is followed.
 */

private fun followResult(activity: MeliDriverFlowActivity<*, *, *>, dto: ActionComponentDataDTO,
                         condition: ActionConditionDTO<*>?, holds: Boolean) {
    val result = condition?.result
    MeliDriverFlowActivity.dispatchActionWithValue(activity, dto, if (holds) result?.trueResult else result?.falseResult)
}

class CallActionRunnable(
    private val activity: MeliDriverFlowActivity<*, *, *>,
    private val dto: CallActionDTO,
    private val kind: Int,
) : Runnable {
    override fun run() {
        if (kind == 0) {
            activity.dialPhone(dto)
        }
        followResult(activity, dto, dto.condition, kind == 0)
    }
}

class ShowModalActionRunnable(
    private val activity: MeliDriverFlowActivity<*, *, *>,
    private val condition: ActionConditionDTO<*>,
    private val dto: ShowModalActionDTO,
    private val kind: Int,
) : Runnable {
    override fun run() {
        if (kind == 0) {
            activity.showModal(dto.data)
        }
        followResult(activity, dto, condition, kind == 0)
    }
}

class DeepLinkActionRunnable(
    private val activity: MeliDriverFlowActivity<*, *, *>,
    private val dto: DeepLinkActionDTO,
    private val kind: Int,
) : Runnable {
    override fun run() {
        if (kind == 0) {
            activity.openDeepLink(dto.data, dto.isInternal, dto.requestType)
        }
        followResult(activity, dto, dto.condition, kind == 0)
    }
}
