package com.quanerex.android.addresses.core.framework.flox.bricks.builders

import android.content.Context
import com.quanerex.android.addresses.core.framework.flox.bricks.data.TextFieldModel
import com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.core.BaseStyleData
import com.quanerex.android.addresses.core.presentation.widgets.AndesTextInputFloxWrapper

/**
 * Input builders whose data type must satisfy both BaseStyleData and TextFieldModel; implementers
 * supply the concrete input widget.
 */
internal interface BaseInputBrickViewBuilder<T : AndesTextInputFloxWrapper<*, U>, U> :
    BrickViewBuilder<U, T>,
    com.quanerex.android.flox.engine.view_builders.a<U, T> where U : BaseStyleData, U : TextFieldModel {

    fun buildInput(context: Context): T

}
