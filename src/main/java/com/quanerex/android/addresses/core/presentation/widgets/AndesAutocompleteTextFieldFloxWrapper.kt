/*
 * Hosts an autosuggest text field inside a frame layout and drives it from flox autocomplete data.
 * update stores that data, resets both suggestion lists and rebuilds a caret icon brick whose
 * click focuses the field and opens the menu. Each text change goes through afterTextChanged,
 * which either filters allSuggestions off the main thread into filteredSuggestions or drops them.
 * Choosing a suggestion copies its data into a hidden brick through flox and writes its text into
 * the field while shouldPerformListeners is false. When focus is lost and a selection is required,
 * an exact or sole match is chosen; otherwise the text is cleared.
 */
package com.quanerex.android.addresses.core.presentation.widgets

import com.quanerex.android.addresses.core.framework.flox.events.data.ProgrammaticEventData
import com.quanerex.android.addresses.core.framework.flox.core.FloxContextRegistry
import com.quanerex.android.addresses.core.usecases.TextNormalizer
import com.quanerex.android.addresses.core.framework.flox.bricks.data.TextFieldModel
import com.google.firebase.ml.modeldownloader.internal.AddressesFloxUtils
import android.content.Context
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.tortadex.driver.R
import com.quanerex.android.addresses.core.framework.flox.bricks.builders.HiddenBrickViewBuilder
import com.quanerex.android.addresses.core.framework.flox.bricks.builders.IconBrickViewBuilder
import com.quanerex.android.addresses.core.framework.flox.bricks.data.HiddenBrickData
import com.quanerex.android.addresses.core.framework.flox.bricks.data.IconBrickData
import com.quanerex.android.addresses.core.framework.flox.bricks.data.InputAutoCompleteData
import com.quanerex.android.addresses.core.framework.flox.bricks.data.InputAutoCompleteSuggestionData
import com.quanerex.android.addresses.core.framework.flox.events.performer.ProgrammaticEventPerformer
import com.quanerex.android.addresses.core.framework.flox.events.performer.floxPerformer
import com.quanerex.android.addresses.core.presentation.widgets.states.AddressesInputSavedState
import com.quanerex.android.andesui.textfield.AndesAutosuggest
import com.quanerex.android.andesui.textfield.state.AndesTextfieldState
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.engine.flox_models.FloxBrickBuilder
import com.quanerex.android.flox.engine.flox_models.FloxEventBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AndesAutocompleteTextFieldFloxWrapper :
    AbstractAndesTextFieldFloxWrapper<AndesAutosuggest, AddressesInputSavedState, InputAutoCompleteData> {

    /**
     * Besides the readers named in update, afterTextChanged, onFocusLost and the touch listener
     * (through isAutoFiltered) also read this field.
     */
    internal lateinit var autocompleteData: InputAutoCompleteData
    /**
     * afterTextChanged resets this to null on each edit, and onFocusLost treats null as nothing
     * chosen.
     */
    internal var selectedSuggestion: InputAutoCompleteSuggestionData? = null
    /**
     * Holds the full list from the latest update; filtering reads it but never changes it, and
     * only setSuggestions assigns it.
     */
    private var allSuggestions: List<InputAutoCompleteSuggestionData> = emptyList()
    /**
     * Holds the subset on offer. It equals allSuggestions after update, or after a tap on an
     * auto-filtered field.
     */
    internal var filteredSuggestions: List<InputAutoCompleteSuggestionData> = emptyList()
    /**
     * Cancelled before a new filter is launched, so only the filter for the latest text can assign
     * its result. It is set back to null once that result is shown.
     */
    private var searchJob: Job? = null

    constructor(context: Context) : this(context, null, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int
    ) : super(context, attrs, defStyle) {
        // Creates the autosuggest, stores it as textField and adds it at full width and wrapped
        // height, then configures its delegate and listeners.
        AndesAutosuggest(context).also { autosuggest ->
            textField = autosuggest
            addView(
                autosuggest,
                FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
            )
        }.apply {
            suggestionsDelegate = AutocompleteListBinder(this@AndesAutocompleteTextFieldFloxWrapper)
            setOnShowListener {
                setFloatingMenuVisible(true)
            }
            setOnDismissListener {
                setFloatingMenuVisible(false)
            }
            // On finger lift in auto-filtered mode, the filter is reset. For example, if typing
            // left 2 of 10 suggestions, a tap shows all 10 again.
            setOnTouch {
                if (it.actionMasked == MotionEvent.ACTION_UP && isAutoFiltered()) {
                    filteredSuggestions = allSuggestions
                    showSuggestionsMenu()
                }
            }
        }
    }

    /**
     * Returns null when no hidden brick id is set. When an id is set but the brick is missing or
     * its data is not HiddenBrickData, requireNotNull throws IllegalArgumentException.
     */
    private val hiddenBrick: FloxBrick<HiddenBrickData>?
        get() {
            var brick: FloxBrick<HiddenBrickData>? = null
            autocompleteData.hiddenBrick?.let {
                val b = flox.getBrick(it)
                brick = if (b?.data is HiddenBrickData) {
                    b as FloxBrick<HiddenBrickData>
                } else {
                    null
                }
                requireNotNull(brick)
            }
            return brick
        }

    /**
     * Returns the first filtered suggestion whose accent-stripped title equals the accent-stripped
     * text, ignoring case. A null title yields null, which never equals the text, so such
     * suggestions never match; null text returns null.
     */
    private val suggestionWithExactlyWrittenText: InputAutoCompleteSuggestionData?
        get() {
            val writtenText = getText() ?: return null
            return filteredSuggestions.find {
                it.title?.let { title -> TextNormalizer.removeAccents(title) }
                    .equals(TextNormalizer.removeAccents(writtenText), ignoreCase = true)
            }
        }

    /**
     * A null suggestion only clears selectedSuggestion and leaves the text and hidden brick
     * untouched. A non-null one replaces the hidden brick with a copy carrying its data, built
     * under the first key registered for HiddenBrickViewBuilder.
     */
    internal fun selectSuggestion(suggestion: InputAutoCompleteSuggestionData?) {
        selectedSuggestion = suggestion
        suggestion?.let {
            shouldPerformListeners = false
            hiddenBrick?.let { brick ->
                flox.updateBricks(
                    listOf(
                        FloxBrickBuilder()
                            .also { b ->
                                b.data = brick.data?.copy(
                                    suggestionData = selectedSuggestion?.data
                                )
                            }
                            .createBrick(
                                brick.id,
                                AddressesFloxUtils.getComponentAnnotationFromKClass(HiddenBrickViewBuilder::class).keys.first()
                            )
                    )
                )
            }
            // A suggestion with null text empties the field.
            setText(suggestion.text ?: "")
            shouldPerformListeners = true
        }
    }

    /**
     * Shared by the touch listener, the filter coroutine and the caret click.
     */
    private fun showSuggestionsMenu() {
        textField.showSuggestions()
        setFloatingMenuVisible(true)
    }

    /**
     * Both fields get the same list, so filtering always starts from the full set.
     */
    private fun setSuggestions(value: List<InputAutoCompleteSuggestionData>) {
        allSuggestions = value
        filteredSuggestions = value
    }

    override fun afterTextChanged() {
        selectedSuggestion = null
        // A null flag takes the else branch, the same as false.
        if (autocompleteData.isAutomaticallyFiltered == true) {
            searchJob?.cancel()
            // With no registered context or scope for flox.id, the safe call yields null. In that
            // case no filter runs, and the previous job has already been cancelled.
            searchJob = FloxContextRegistry.get(flox.id)?.scope?.launch(Dispatchers.Main) {
                // Filtering runs on the Default dispatcher and matches on each suggestion's text;
                // the assignment and menu display happen back on Main. A missing filtering mode
                // yields an empty list.
                filteredSuggestions = withContext(Dispatchers.Default) {
                    autocompleteData.automaticFilteringMode?.filter(allSuggestions, getText() ?: "") {
                        it.text ?: ""
                    } ?: emptyList()
                }
                showSuggestionsMenu()
                searchJob = null
            }
        } else {
            // Without automatic filtering, any edit discards the suggestions until the next update
            // supplies new ones.
            setSuggestions(emptyList())
            textField.hideSuggestions()
        }
    }

    override fun onFocusLost() {
        // Tries an exact text match first, then a lone remaining suggestion. For example, filtered
        // [X] with unmatched text selects X, while two entries and no exact match select nothing,
        // so the field is cleared.
        if (autocompleteData.isSelectionRequired == true && selectedSuggestion == null) {
            var suggestion = suggestionWithExactlyWrittenText
            if (suggestion == null) {
                if (filteredSuggestions.size == 1) {
                    suggestion = filteredSuggestions.first()
                }
            }
            selectSuggestion(suggestion)
            // selectSuggestion(null) leaves selectedSuggestion null, so this branch runs exactly
            // when neither fallback found a candidate.
            if (selectedSuggestion == null) {
                shouldPerformListeners = false
                setText("")
                shouldPerformListeners = true
            }
        }
    }

    override fun showLoadingIndicator() {
        textField.textfield.showLoadingIndicator()
    }

    override fun setRightIconAction(value: String, listener: View.OnClickListener?) {
        textField.textfield.setRightIconAction(value, listener, R.color.andes_gray_900, false)
    }

    /**
     * Called on menu show and dismiss and from update.
     */
    private fun setFloatingMenuVisible(value: Boolean) {
        // Intentionally empty.
    }

    override fun update(
        flox: Flox,
        a: InputAutoCompleteData,
        b: TextFieldModel
    ) {
        // This must be assigned first. isAutoFiltered, hiddenBrick and updateCaret read this
        // lateinit field and throw if it is unset.
        // The builder passes the same data twice; a model of another type falls back to the data.
        val snapshot = b as? InputAutoCompleteData ?: a
        autocompleteData = snapshot
        setSuggestions(snapshot.suggestions ?: emptyList())
        // Only while focused and not auto-filtered does update open or close the menu. Visibility
        // follows a.suggestions, not the snapshot's list.
        if (hasFocus() && !isAutoFiltered()) {
            if (a.suggestions.isNullOrEmpty()) {
                textField.hideSuggestions()
                setFloatingMenuVisible(false)
            } else {
                textField.showSuggestions()
                setFloatingMenuVisible(true)
            }
        }
        // Has effect only when showCaret is true.
        updateCaret("andes_ui_chevron_down_24")
        super.update(flox, a, b)
    }

    /**
     * Returns without touching rightBrick or the loading state unless showCaret is true. Otherwise
     * it replaces rightBrick with an icon under the fixed id "autocomplete_right_caret", whose
     * click runs a programmatic event that requests focus and opens the menu.
     */
    fun updateCaret(iconResource: String) {
        if (autocompleteData.showCaret != true) return
        rightBrick = FloxBrickBuilder().also { b ->
            b.data = IconBrickData(
                iconResource,
                IconBrickData.Type.LOCAL,
                onClick = listOf(
                    FloxEventBuilder().also {
                        it.data = ProgrammaticEventData {
                            requestFocus()
                            showSuggestionsMenu()
                        }
                    }.withName(ProgrammaticEventPerformer::class.floxPerformer().key)
                )
            )
        }.createBrick(
            "autocomplete_right_caret",
                AddressesFloxUtils.getComponentAnnotationFromKClass(IconBrickViewBuilder::class).keys.first()
        )
        // Runs only after the caret brick has been replaced.
        updateLoadingState()
    }


    /**
     * Delegates entirely to createState.
     */
    override fun getState(): AddressesInputSavedState {
        return createState()
    }



    /**
     * Reads the current text straight from the autosuggest.
     */
    override fun getText(): String?
            = textField.text




    override fun getTextfieldState(): AndesTextfieldState
            = textField.state


    override fun hideRightIcon() {
        textField.rightContent = null
    }


    override fun setCounter(value: Int) {
    }


    override fun setHelper(value: String?) {
        textField.helper = value
    }


    override var inputType: Int
        get() = textField.inputType
        set(value) {
            textField.inputType = value
        }


    override fun setLabel(value: String) {
        textField.label = value
    }


    override fun setMaxLines(value: Int) {
    }


    override fun setPlaceholder(value: String) {
        textField.placeholder = value
    }


    override fun setSelection(value: Int) {
        textField.setSelection(value)
    }


    override fun setText(value: String?) {
        textField.text = value
    }


    override var textFilter: InputFilter?
        get() = textField.textFilter
        set(value) {
            textField.textFilter = value
        }


    override fun setTextWatcher(value: TextWatcher?) {
        textField.textWatcher = value
    }


    override fun setTextfieldState(value: AndesTextfieldState) {
        textField.state = value
    }

    /**
     * Treats a null flag as false, matching the check in afterTextChanged.
     */
    fun isAutoFiltered(): Boolean = autocompleteData.isAutomaticallyFiltered ?: false
}
