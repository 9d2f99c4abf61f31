/*
 * Maps input_text_area bricks to a text area wrapper; only creating the input view is given here,
 * and the rest is inherited from BaseInputBrickViewBuilder.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.builders

import android.content.Context
import com.quanerex.android.addresses.core.framework.flox.bricks.data.TextAreaData
import com.quanerex.android.addresses.core.framework.flox.core.BrickRegistration
import com.quanerex.android.addresses.core.presentation.widgets.AndesTextAreaFloxWrapper

@BrickRegistration(dataType = TextAreaData::class, keys = ["input_text_area"])
internal class InputTextAreaBrickViewBuilder :
    BaseInputBrickViewBuilder<AndesTextAreaFloxWrapper, TextAreaData> {
    override fun buildInput(context: Context): AndesTextAreaFloxWrapper =
        AndesTextAreaFloxWrapper(context)
}
