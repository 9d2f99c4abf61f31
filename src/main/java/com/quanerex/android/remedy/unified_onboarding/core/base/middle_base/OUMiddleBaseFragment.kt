package com.quanerex.android.remedy.unified_onboarding.core.base.middle_base

import android.os.Bundle
import android.view.View
import com.tortadex.driver.R
import com.quanerex.android.remedy.unified_onboarding.core.base.OuBaseFragment
import com.quanerex.android.remedy.unified_onboarding.widgets.ActionTrackListener
import com.quanerex.android.remedy.unified_onboarding.widgets.ActionWidget
import com.quanerex.android.remedy.unified_onboarding.widgets.ExplanationWidget
import com.quanerex.android.remedy.unified_onboarding.widgets.progress_widget.ProgressWidget

/**
 * A challenge screen of the common layout: the progress, the explanation and the main action of
 * its [MiddleBaseChallenge] are shown by the widgets of those ids its layout holds. A tap on the
 * main action hands the screen's answers to its view model ([MiddleBaseViewModel.onClicked]).
 */
abstract class OUMiddleBaseFragment<VM : MiddleBaseViewModel> : OuBaseFragment<VM>() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val challenge = viewModel.currentChallenge as? MiddleBaseChallenge ?: return
        val progressWidget: ProgressWidget? = view.findViewById(R.id.progressWidget)
        progressWidget?.setData(challenge.progressModel)
        val explanationWidget: ExplanationWidget? = view.findViewById(R.id.explanationWidget)
        explanationWidget?.setData(challenge.explanation)
        val actionWidget: ActionWidget? = view.findViewById(R.id.actionButton)
        if (actionWidget != null && challenge.mainAction != null) {
            actionWidget.setData(challenge.mainAction)
            actionWidget.setActionListener(ActionTrackListener { payload -> viewModel.onClicked(payload) })
            // Validation messages for the action's id enable or disable the button.
            registerWidget(actionWidget)
        }
    }

    companion object {
        /** No index: the value the screens' listeners hold when nothing is selected. */
        const val NONE = -1
    }
}
