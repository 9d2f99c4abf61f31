/*
 * Holds the settings and state of a dropdown text field: a menu type, a list of suggestion
 * options, events for a chosen suggestion, and the text-field and constraint properties required
 * by TextFieldModel and ConstraintsHolder.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.data

import com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.api.ConstraintsDTO
import com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.core.BaseStyleData
import com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.core.ConstraintsHolder
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import java.io.Serializable

/**
 * Every property defaults to null, so a caller can set any subset. Only menuType and
 * onSuggestionSelected are fixed after construction; the rest are var. As a data class, equals,
 * hashCode and copy use only these constructor properties and ignore any state kept in
 * BaseStyleData.
 */
data class AndesDropdownData(
    val menuType: String? = null,
    var suggestions: List<AndesDropdownOptionModel>? = null,
    val onSuggestionSelected: List<FloxEvent<*>>? = null,
    override var label: String? = null,
    override var placeholder: String? = null,
    override var helper: String? = null,
    override var maxLength: Int? = null,
    override var maxLines: Int? = null,
    override var threshold: Int? = null,
    override var debounceMillis: Long? = null,
    override var error: String? = null,
    override var value: String? = null,
    override var trimValue: Boolean? = null,
    override var isLoading: Boolean? = null,
    override var disabled: Boolean? = null,
    override var onFocusIn: List<FloxEvent<*>>? = null,
    override var onFocusOut: List<FloxEvent<*>>? = null,
    override var onTextChanged: List<FloxEvent<*>>? = null,
    override var constraints: ConstraintsDTO? = null,
    override var storageKey: String? = null,
    override var name: String? = null
) : BaseStyleData<AndesDropdownData>(), ConstraintsHolder, TextFieldModel, Serializable
