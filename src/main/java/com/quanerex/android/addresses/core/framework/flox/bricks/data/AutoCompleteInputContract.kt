package com.quanerex.android.addresses.core.framework.flox.bricks.data

/**
 * Data of an input whose value the form sends under [name], with the bricks drawn at its sides
 * (whose values are sent too), the input [types] and whether double spaces are avoided.
 */
interface AutoCompleteInputContract : TextFieldModel {
    var types: List<String>?
    var avoidDoubleSpacing: Boolean?
    var leftComponent: String?
    var rightComponent: String?
}
