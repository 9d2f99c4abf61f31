package com.quanerex.android.addresses.core.framework.flox.bricks.data

import com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.api.ConstraintsDTO
import com.quanerex.android.flox.engine.flox_models.FloxEvent

/**
 * Every attribute uses an object or boxed type, so each one can be null when unset.
 */
interface TextFieldModel {
    var name: String?
    var label: String?
    var placeholder: String?
    var value: String?
    var threshold: Int?
    var helper: String?
    var error: String?
    var isLoading: Boolean?
    var disabled: Boolean?
    var trimValue: Boolean?
    var debounceMillis: Long?
    var maxLength: Int?
    var storageKey: String?
    var maxLines: Int?

    /**
     * The events performed when the field gains focus, loses it, and when its text changes.
     */
    var onFocusIn: List<FloxEvent<*>>?
    var onFocusOut: List<FloxEvent<*>>?
    var onTextChanged: List<FloxEvent<*>>?

    var constraints: ConstraintsDTO?
}
