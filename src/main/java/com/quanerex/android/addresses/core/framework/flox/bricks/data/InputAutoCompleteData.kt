/*
 * Describes an autocomplete text input: the inherited input settings (label, value, length and
 * line limits, focus and text events, constraints) plus its own suggestion list, filtering mode,
 * selection events and display flags. Every property is nullable and defaults to null, so an
 * instance may carry only some fields and be merged into another through update.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.data

import com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.api.ConstraintsDTO
import com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.core.BaseStyleData
import com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.core.ConstraintsHolder
import com.quanerex.android.addresses.core.framework.flox.bricks.data.filteringmodes.FilteringMode
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import java.io.Serializable

/**
 * Implements Serializable, so Java serialization of an instance succeeds only if every non-null
 * property value it holds is serializable too.
 */
@Model
data class InputAutoCompleteData(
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
    var onSuggestionSelected: List<FloxEvent<*>>? = null,
    var suggestions: List<InputAutoCompleteSuggestionData>? = null,
    var emptyText: String? = null,
    var showCaret: Boolean? = null,
    var isAutomaticallyFiltered: Boolean? = null,
    var automaticFilteringMode: FilteringMode? = null,
    var isSelectionRequired: Boolean? = null,
    var shouldBoldTitle: Boolean? = null,
    var hiddenBrick: String? = null
) : BaseStyleData<InputAutoCompleteData>(), AutoCompleteInputContract, ConstraintsHolder, Serializable {
    // Takes over every non-null value of the given data, keeping the current one otherwise.
    override fun update(data: InputAutoCompleteData?) {
        // The base-class update runs first, before any of the fields declared here are merged.
        super.update(data)

        kotlin.jvm.internal.copyBrickData(this, data)
        // With a null data every right side falls back to the current value, so nothing changes.
        onSuggestionSelected = data?.onSuggestionSelected ?: onSuggestionSelected
        // Only null keeps the old list: an incoming empty suggestions list is non-null and
        // replaces the current one, leaving no suggestions.
        suggestions = data?.suggestions ?: suggestions
        emptyText = data?.emptyText ?: emptyText
        // Likewise an incoming false overrides a current true, since only null counts as absent.
        showCaret = data?.showCaret ?: showCaret
        isAutomaticallyFiltered = data?.isAutomaticallyFiltered ?: isAutomaticallyFiltered
        automaticFilteringMode = data?.automaticFilteringMode ?: automaticFilteringMode
        isSelectionRequired = data?.isSelectionRequired ?: isSelectionRequired
        shouldBoldTitle = data?.shouldBoldTitle ?: shouldBoldTitle
        hiddenBrick = data?.hiddenBrick ?: hiddenBrick
    }
}
