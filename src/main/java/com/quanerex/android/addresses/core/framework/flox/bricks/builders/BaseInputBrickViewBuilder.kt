/*
 * Defines the shared contract for text-input bricks. An implementer only supplies buildInput; the
 * default buildContainer calls it with the current context, and updateData forwards the data to
 * the input wrapper.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.builders

import android.content.Context
import android.view.View
import com.quanerex.android.addresses.core.framework.flox.bricks.data.TextFieldModel
import com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.core.BaseStyleData
import com.quanerex.android.addresses.core.presentation.widgets.AndesTextInputFloxWrapper
import com.quanerex.android.flox.engine.Flox

internal interface BaseInputBrickViewBuilder<T : AndesTextInputFloxWrapper<*, U>, U> :
    FloxAttributes<T, U> where U : BaseStyleData<*>, U : TextFieldModel {

    fun buildInput(context: Context): T

    /**
     * This needs a non-null currentContext, and the !! throws otherwise.
     */
    override fun buildContainer(flox: Flox): View = buildInput(flox.currentContext!!)

    /** Applies the common style, then hands the data to the input itself. */
    override fun updateData(flox: Flox, view: T, data: U) {
        super.updateData(flox, view, data)
        // The same data object is passed as both arguments. Its type bounds make it both a
        // BaseStyleData and a TextFieldModel.
        view.update(flox, data, data)
    }
}
