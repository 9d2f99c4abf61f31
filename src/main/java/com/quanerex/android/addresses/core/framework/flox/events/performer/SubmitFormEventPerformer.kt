/*
 * Handles submit_form by checking every brick below the form brick and then running either the
 * success events or the failure events. If a field's view reports that it is loading, the submit
 * stops: the screen scrolls to that field and neither event list runs. Otherwise each visible form
 * field validates, and on success the keyboard is hidden. The callback finishes after the chosen
 * events are passed to performEvents.
 */
package com.quanerex.android.addresses.core.framework.flox.events.performer

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.ml.modeldownloader.internal.AddressesFloxUtils
import com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.core.ConstraintsHolder
import com.quanerex.android.addresses.core.framework.flox.core.FloxPerformer
import com.quanerex.android.addresses.core.framework.flox.events.data.SubmitFormEventData
import com.quanerex.android.addresses.core.presentation.widgets.AddressesFormField
import com.quanerex.android.addresses.core.presentation.widgets.extensions.hideKeyboard
import com.quanerex.android.addresses.core.presentation.widgets.extensions.smoothScrollToView
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.flox.engine.performers.Performer
import com.quanerex.android.flox.engine.performers.PerformerCallback

@FloxPerformer(dataType = SubmitFormEventData::class, key = "submit_form")
internal class SubmitFormEventPerformer : Performer {

    override fun perform(flox: Flox, event: FloxEvent<*>, callback: PerformerCallback?) {
        val data = event.data
            as SubmitFormEventData? ?: kotlin.run {
            callback?.onFinish()
            return
        }
        (flox.currentContext as? AppCompatActivity)?.currentFocus?.clearFocus()

        val brick = flox.getBrick(data.formId)
        // An unknown form id gives an empty list, so nothing is validated and onSuccess runs.
        val bricksChildren = brick?.let { descendantsOf(it) }.orEmpty()

        // A field that is still loading blocks the submit: scroll to it instead
        bricksChildren.asSequence()
            .mapNotNull { AddressesFloxUtils.findBrickView(flox, it.id) }
            .firstOrNull { (it as? AddressesFormField)?.isLoading == true }
            ?.let {
                it.smoothScrollToView()
                callback?.onFinish()
                return
            }

        // The fold does not stop early, so validate runs on every visible field and receives the
        // running result. Fields with no view, a hidden view or a view that is not an
        // AddressesFormField count as passing. Results pass, fail, pass give true, false, false.
        val shouldSuccess = bricksChildren
            .filter { it.data is ConstraintsHolder }
            .fold(true) { result, componentBrick ->
                val newResult = AddressesFloxUtils.findBrickView(flox, componentBrick.id)
                    .takeIf { it?.visibility == View.VISIBLE }
                    ?.let { (it as? AddressesFormField)?.validate(flox, result) } ?: true
                result && newResult
            }

        if (shouldSuccess) {
            // Receives the first brick view found, or null if none of the form's bricks has a
            // view.
            flox.currentContext!!.hideKeyboard(
                bricksChildren.asSequence()
                    .mapNotNull { AddressesFloxUtils.findBrickView(flox, it.id) }
                    .firstOrNull()
            )

            data.onSuccess?.let { flox.performEvents(it) }
        } else {
            data.onFailure?.let { flox.performEvents(it) }
        }

        callback?.onFinish()
    }

    /** Every brick below [brick], depth first and in order; the brick itself is not included. */
    private fun descendantsOf(brick: FloxBrick<*>): List<FloxBrick<*>> =
        brick.bricks.flatMap { listOf(it) + descendantsOf(it) }
}
