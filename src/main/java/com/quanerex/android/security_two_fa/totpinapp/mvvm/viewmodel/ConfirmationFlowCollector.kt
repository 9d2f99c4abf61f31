/*
 * Turns each value emitted by the confirm request into a navigation event that carries the
 * context's flow and the user's decision.
 */
package com.quanerex.android.security_two_fa.totpinapp.mvvm.viewmodel

import com.quanerex.android.security_two_fa.totpinapp.model.ConfirmValidationContent
import com.quanerex.android.security_two_fa.totpinapp.model.ConformityViewContext
import com.quanerex.android.security_two_fa.totpinapp.model.wrapper.Success
import kotlinx.coroutines.flow.FlowCollector

/**
 * Publishes the confirmation result for the current context flow once the request completes.
 */
internal class ConfirmationFlowCollector(private val viewModel: ConformityViewModel, private val isConfirm: Boolean) : FlowCollector<Unit>{
    override suspend fun emit(value: Unit) {
        // Reads errorState again at emit time and casts its content to ConformityViewContext; the
        // !! throws if errorState has become null since confirmValidation found a context there.
        viewModel.navigationState.value = Success(
            ConfirmValidationContent(
                (viewModel.errorState.value!!.content as ConformityViewContext).flow,
                isConfirm
            )
        )
    }
}
