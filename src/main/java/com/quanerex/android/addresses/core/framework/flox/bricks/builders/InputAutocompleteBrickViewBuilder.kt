package com.quanerex.android.addresses.core.framework.flox.bricks.builders

import android.content.Context
import com.quanerex.android.addresses.core.framework.flox.bricks.data.InputAutoCompleteData
import com.quanerex.android.addresses.core.framework.flox.core.BrickRegistration
import com.quanerex.android.addresses.core.presentation.widgets.AndesAutocompleteTextFieldFloxWrapper

@BrickRegistration(dataType = InputAutoCompleteData::class, keys = ["input_autocomplete"])
internal class InputAutocompleteBrickViewBuilder :
    BaseInputBrickViewBuilder<AndesAutocompleteTextFieldFloxWrapper, InputAutoCompleteData> {
    /**
     * Maps input_autocomplete bricks to an autocomplete text field wrapper; creating the input
     * view is the only step given here, and everything else is inherited from
     * BaseInputBrickViewBuilder.
     */
    override fun buildInput(context: Context): AndesAutocompleteTextFieldFloxWrapper = AndesAutocompleteTextFieldFloxWrapper(context)
}
