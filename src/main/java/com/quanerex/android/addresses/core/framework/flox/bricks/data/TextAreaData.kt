/*
 * Holds the settings for a text input: label, placeholder and helper texts, length and line
 * limits, debounce timing, the current value, state flags, event lists for focus and text changes,
 * constraints and storage naming. Every property is nullable and defaults to null, so an instance
 * can be built from partial serialized data. update folds a newer instance into this one.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.data

import com.facebook.soloader.nativeloader.PushCommandDecorator
import com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.api.ConstraintsDTO
import com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.core.BaseStyleData
import com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.core.ConstraintsHolder
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import java.io.Serializable

@Model
data class TextAreaData(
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
    override var name: String? = null,
    override var storageKey: String? = null
) : BaseStyleData<TextAreaData>(), TextFieldModel, ConstraintsHolder, Serializable {
    override fun update(data: TextAreaData?) {
        // The base-class merge runs first, before the text-input fields are handled. data may be
        // null here.
        super.update(data)
        PushCommandDecorator.F0(this, data)
    }
}
