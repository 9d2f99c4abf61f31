/*
 * Serves both input_text and input_addresses bricks with the same text field wrapper. It differs
 * from the inherited behaviour only in defaulting avoidDoubleSpacing before data is created.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.builders

import android.content.Context
import com.quanerex.android.addresses.core.framework.flox.bricks.data.TextFieldData
import com.quanerex.android.addresses.core.framework.flox.core.BrickRegistration
import com.quanerex.android.addresses.core.presentation.widgets.AndesTextFieldFloxWrapper
import com.quanerex.android.flox.engine.Flox

@BrickRegistration(dataType = TextFieldData::class, keys = ["input_text", "input_addresses"])
internal class InputBrickViewBuilder :
    BaseInputBrickViewBuilder<AndesTextFieldFloxWrapper, TextFieldData> {

    override fun buildInput(context: Context): AndesTextFieldFloxWrapper =
        AndesTextFieldFloxWrapper(context)

    override fun createData(flox: Flox, view: AndesTextFieldFloxWrapper, data: TextFieldData) {
        // Set before the super call so the inherited code sees the value; an explicit false from
        // the data is kept, and only null becomes true.
        data.avoidDoubleSpacing = data.avoidDoubleSpacing ?: true
        super.createData(flox, view, data)
    }
}
