/*
 * Holds a text field brick's settings and state as nullable, serializable properties: texts,
 * limits, value, flags, focus and text-change events, constraints and input type names. update
 * merges a newer copy into this one in a fixed order: the base class update, then copyBrickData,
 * then helperLinks, which keeps its old value when the newer copy has none.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.data

import android.text.InputType
import com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.api.ConstraintsDTO
import com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.core.BaseStyleData
import com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.core.ConstraintsHolder
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import java.io.Serializable

/**
 * Every parameter defaults to null, so an instance can be built from any subset of fields, and
 * each is a var.
 */
@Model
data class TextFieldData(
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
    override var types: List<String>? = null,
    override var avoidDoubleSpacing: Boolean? = null,
    override var leftComponent: String? = null,
    override var rightComponent: String? = null,
    override var storageKey: String? = null,
    var helperLinks: LinksData? = null
) : BaseStyleData<TextFieldData>(), AutoCompleteInputContract, ConstraintsHolder, Serializable {

    /**
     * Entries carry Android InputType bits: TEXT, NUMBER and PHONE are input classes, and the rest
     * are flags or variations that only take effect when OR-ed into a class.
     */
    enum class Type(val type: Int) {
        TEXT(InputType.TYPE_CLASS_TEXT),
        CAPITALIZE_CHARACTERS(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS),
        CAPITALIZE_SENTENCES(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES),
        CAPITALIZE_WORDS(InputType.TYPE_TEXT_FLAG_CAP_WORDS),
        MULTI_LINE(InputType.TYPE_TEXT_FLAG_MULTI_LINE),
        NO_SUGGESTIONS(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS),
        URI(InputType.TYPE_TEXT_VARIATION_URI),
        EMAIL_ADDRESS(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS),
        EMAIL_SUBJECT(InputType.TYPE_TEXT_VARIATION_EMAIL_SUBJECT),
        SHORT_MESSAGE(InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE),
        LONG_MESSAGE(InputType.TYPE_TEXT_VARIATION_LONG_MESSAGE),
        PERSON_NAME(InputType.TYPE_TEXT_VARIATION_PERSON_NAME),
        PASSWORD(InputType.TYPE_TEXT_VARIATION_PASSWORD),
        VISIBLE_PASSWORD(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD),
        FILTER(InputType.TYPE_TEXT_VARIATION_FILTER),
        NUMBER(InputType.TYPE_CLASS_NUMBER),
        NUMBER_PASSWORD(InputType.TYPE_NUMBER_VARIATION_PASSWORD),
        PHONE(InputType.TYPE_CLASS_PHONE);

        companion object
    }

    /**
     * A null newData still goes to both helpers, and helperLinks then stays unchanged.
     */
    override fun update(newData: TextFieldData?) {
        super.update(newData)
        kotlin.jvm.internal.copyBrickData(this, newData)
        // helperLinks is declared only here, so it is merged by hand: old links L with new null
        // keeps L, and new links M replace L.
        helperLinks = newData?.helperLinks ?: helperLinks
    }
}
