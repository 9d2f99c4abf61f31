/*
 * Builds the design system's text field as one vertical column inside a ConstraintLayout: the
 * label, then the bordered input row (left frame, edit text, right frame), then a bottom row with
 * the helper and the counter. Each property writes straight through to those child views. The
 * state setter redraws the border and the focus rules through applyState. Counter and textFilter
 * rebuild the edit text's filter array through updateFilters. Assigning rightContent empties the
 * right frame, so the methods that put a custom view there first set rightContent and only then
 * add their view.
 */
package com.quanerex.android.andesui.textfield

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.quanerex.android.andesui.checkbox.status.AndesCheckboxStatus
import com.quanerex.android.andesui.textfield.content.AndesTextfieldLeftContent
import com.quanerex.android.andesui.textfield.links.AndesTextfieldLinks
import com.quanerex.android.andesui.textfield.maskTextField.MaskTextFieldListener
import com.quanerex.android.andesui.textfield.content.AndesTextfieldRightContent
import com.quanerex.android.andesui.textfield.state.AndesTextfieldState
import com.tortadex.driver.R

/**
 * The design system's text field: a label, a bordered input row (left content, the text, right
 * content), and under it a helper text and an optional character counter. The state colours the
 * border and helper (ERROR red) and locks the input (DISABLED, READONLY).
 */
open class AndesTextfield @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * The only direct child of the ConstraintLayout; every other view is nested in it, so the
     * constraint features are not used for layout.
     */
    private val column = LinearLayout(context)

    val labelComponent: TextView = AppCompatTextView(context)
    val inputRow: LinearLayout = LinearLayout(context)
    val leftComponent: FrameLayout = FrameLayout(context)
    val textComponent: AppCompatEditText = AppCompatEditText(context)
    val rightComponent: FrameLayout = FrameLayout(context)
    val helperComponent: TextView = AppCompatTextView(context)
    val counterView: TextView = AppCompatTextView(context)

    /**
     * Kept so the textWatcher setter can detach the previous caller watcher before it attaches a
     * new one.
     */
    private var customWatcher: TextWatcher? = null
    private val counterWatcher = TextfieldWatcher(this, 1)
    private val contentWatcher = TextfieldWatcher(this, 0)
    /**
     * Holds only the caller's filter; the length filter is appended afresh in updateFilters, so
     * changing counter never piles up old length filters.
     */
    private val filters = ArrayList<InputFilter>()

    /** Told the text length on every change. */
    var onTextLengthChangedListener: ((Int) -> Unit)? = null

    /** Told the text that the clear button removed. */
    var onClear: ((String) -> Unit)? = null

    /** Told every touch on the text input; the input still handles the touch itself. */
    var onTouch: ((MotionEvent) -> Unit)? = null

    /**
     * The setter goes through EditText.setText, so the text change listeners attached in init run
     * for it as for typed text.
     */
    var text: String?
        get() = textComponent.text?.toString()
        @JvmName("setTextValue") set(value) {
            textComponent.setText(value)
        }

    var label: String?
        get() = labelComponent.text?.toString()
        @JvmName("setLabelValue") set(value) {
            labelComponent.text = value
            // A null or empty label collapses the view, so no blank gap is left above the input
            // row.
            labelComponent.visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
        }

    var helper: String?
        get() = helperComponent.text?.toString()
        @JvmName("setHelperValue") set(value) {
            helperComponent.text = value
            helperComponent.visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
        }

    var placeholder: String?
        get() = textComponent.hint?.toString()
        @JvmName("setPlaceholderValue") set(value) {
            textComponent.hint = value
        }

    /**
     * Every assignment redraws through applyState, even when the value is unchanged.
     */
    var state: AndesTextfieldState = AndesTextfieldState.IDLE
        @JvmName("setStateValue") set(value) {
            field = value
            applyState()
        }

    /** Maximum characters; 0 means no limit and no counter. */
    var counter: Int = 0
        /**
         * The filters are rebuilt before the counter is redrawn; zero or a negative value adds no
         * length filter and hides the counter, because both checks use counter > 0.
         */
        @JvmName("setCounterValue") set(value) {
            field = value
            updateFilters()
            updateCounter()
        }

    /**
     * The counter shows only when this is true and counter is above 0, so true alone shows
     * nothing.
     */
    var showCounter: Boolean = true
        @JvmName("setShowCounterValue") set(value) {
            field = value
            updateCounter()
        }

    /**
     * Replaces the whole input type that init set, flags included, so a caller that needs
     * multi-line must pass that flag itself.
     */
    var inputType: Int
        get() = textComponent.inputType
        @JvmName("setInputTypeValue") set(value) {
            textComponent.inputType = value
        }

    /**
     * Only the prefix setter and setLeftIcon change it, and both keep it in step with what the
     * left frame holds.
     */
    var leftContent: AndesTextfieldLeftContent? = null
        private set

    /**
     * Every assignment empties the right frame first, so the contents never stack. Only
     * INDETERMINATE and CLEAR add a view here. For the other values the frame stays empty unless
     * the caller adds a view after this assignment, as the suffix setter, setRightIconAction,
     * setAction and setCheckbox do.
     */
    var rightContent: AndesTextfieldRightContent? = null
        @JvmName("setRightContentValue") set(value) {
            field = value
            rightComponent.removeAllViews()
            when (value) {
                AndesTextfieldRightContent.INDETERMINATE -> rightComponent.addView(
                    CircularProgressIndicator(context).apply { isIndeterminate = true; indicatorSize = dp(20) }
                )
                AndesTextfieldRightContent.CLEAR -> rightComponent.addView(
                    AppCompatImageView(context).apply {
                        setImageResource(R.drawable.andes_ui_close_20)
                        contentDescription = context.getString(R.string.andes_textfield_clear)
                        setOnClickListener {
                            // The text is read before it is cleared, so onClear receives what was
                            // removed. The setText("") below still runs the text watchers.
                            val cleared = textComponent.text?.toString()
                            textComponent.setText("")
                            if (cleared != null) onClear?.invoke(cleared)
                        }
                    }
                )
                else -> {}
            }
            // Any non-null value shows the frame, even when no view was added for it.
            rightComponent.visibility = if (value == null) View.GONE else View.VISIBLE
        }

    /**
     * Reads the first child of the left frame as text, so an icon on the left gives null.
     */
    var prefix: String?
        get() = (leftComponent.getChildAt(0) as? TextView)?.text?.toString()
        @JvmName("setPrefixValue") set(value) {
            leftComponent.removeAllViews()
            // A null prefix also clears leftContent, so a prefix and a left icon replace each
            // other.
            leftContent = if (value == null) null else AndesTextfieldLeftContent.PREFIX
            if (value != null) leftComponent.addView(contentText(value))
            leftComponent.visibility = if (value == null) View.GONE else View.VISIBLE
        }

    /**
     * Gives null unless the right content is currently SUFFIX, so an action text at the right end
     * is not reported as a suffix.
     */
    var suffix: String?
        get() = if (rightContent == AndesTextfieldRightContent.SUFFIX) (rightComponent.getChildAt(0) as? TextView)?.text?.toString() else null
        @JvmName("setSuffixValue") set(value) {
            // This assignment must come first: the rightContent setter empties the frame and sets
            // its visibility, and only then is the suffix text added. A null value clears and
            // hides the frame.
            rightContent = if (value == null) null else AndesTextfieldRightContent.SUFFIX
            if (value != null) rightComponent.addView(contentText(value))
        }

    /**
     * The views are created and nested before any property setter runs, because those setters
     * touch the child views.
     */
    init {
        // Screens that wrap the field reach its label and its text input by these ids.
        labelComponent.id = R.id.andes_textfield_label
        textComponent.id = R.id.andes_textfield_edittext
        column.orientation = LinearLayout.VERTICAL
        addView(column, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        inputRow.orientation = LinearLayout.HORIZONTAL
        inputRow.gravity = Gravity.CENTER_VERTICAL
        val padding = dp(12)
        inputRow.setPadding(padding, 0, padding, 0)
        inputRow.minimumHeight = dp(48)
        // Removing the edit text's own background leaves the inputRow border from applyState as
        // the only frame.
        textComponent.background = null
        textComponent.maxLines = 1
        textComponent.inputType = InputType.TYPE_CLASS_TEXT
        inputRow.addView(leftComponent, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        // A zero width with weight 1 makes the text take whatever width the two side frames leave.
        inputRow.addView(textComponent, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        inputRow.addView(rightComponent, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        column.addView(labelComponent)
        column.addView(inputRow, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        val bottom = LinearLayout(context)
        bottom.orientation = LinearLayout.HORIZONTAL
        bottom.addView(helperComponent, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        bottom.addView(counterView)
        column.addView(bottom, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        leftComponent.visibility = View.GONE
        rightComponent.visibility = View.GONE
        // Assigning null runs the setters, which hide the label and the helper until a caller
        // gives them text.
        label = null
        helper = null
        if (attrs != null) {
            // The indices read below follow this array's order: 0 is the hint, 1 is the text.
            val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.hint, android.R.attr.text))
            placeholder = a.getString(0)
            text = a.getString(1)
            // The typed array must be recycled once it has been read.
            a.recycle()
        }
        // Both watchers are attached once, here, so they come before any caller watcher added
        // later through textWatcher.
        textComponent.addTextChangedListener(counterWatcher)
        textComponent.addTextChangedListener(contentWatcher)
        // Returning false leaves the touch to the edit text, so focus and cursor placement still
        // work after onTouch is told.
        textComponent.setOnTouchListener { _, event ->
            onTouch?.invoke(event)
            false
        }
        // Sets the first visibility of the counter, hidden since counter starts at 0, and draws
        // the first border.
        updateCounter()
        applyState()
    }

    /** The edit text inside the field (labels point at it). */
    val internalEditText: AppCompatEditText
        get() = textComponent

    /** Makes ranges of the helper text tappable links. */
    fun setHelperLinks(links: AndesTextfieldLinks?) {
        // Without a helper the links are ignored and nothing changes, so the helper must be set
        // before the links.
        val helperText = helper ?: return
        // Null links put back the plain helper text, which drops any earlier spans.
        if (links == null) {
            helperComponent.text = helperText
            return
        }
        val spannable = android.text.SpannableString(helperText)
        links.links.forEachIndexed { index, link ->
            if (link.startIndex in 0 until link.endIndex && link.endIndex <= spannable.length) {
                spannable.setSpan(LinkSpan(links, index, this), link.startIndex, link.endIndex, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        helperComponent.text = spannable
        // Without LinkMovementMethod, the TextView does not pass taps on to the clickable spans.
        helperComponent.movementMethod = android.text.method.LinkMovementMethod.getInstance()
    }

    /** The text the counter counts: the text without surrounding blanks. */
    fun cleanText(text: String): String = text.trim()

    /**
     * Forwards the length to onTextLengthChangedListener, if one is set; the field itself makes no
     * call to it.
     */
    fun onTextLengthChanged(length: Int) {
        onTextLengthChangedListener?.invoke(length)
    }

    /**
     * The index must lie within the current text; EditText throws for a position beyond its
     * length.
     */
    fun setSelection(index: Int) {
        textComponent.setSelection(index)
    }

    /** The caller's watcher; setting replaces the previous one, null removes it. */
    var textWatcher: TextWatcher?
        get() = customWatcher
        /**
         * The previous watcher is always removed first, so at most one caller watcher is attached
         * at a time.
         */
        @JvmName("setTextWatcherValue") set(watcher) {
            customWatcher?.let { textComponent.removeTextChangedListener(it) }
            customWatcher = watcher
            watcher?.let { textComponent.addTextChangedListener(it) }
        }

    fun setTextWatcher(watcher: TextWatcher?) {
        textWatcher = watcher
    }

    /** The caller's input filter (beside the length limit); null removes it. */
    var textFilter: InputFilter? = null
        set(value) {
            // Swaps the old filter for the new one in the list, then rebuilds the array, keeping
            // the length limit.
            field?.let { filters.remove(it) }
            field = value
            value?.let { filters.add(it) }
            updateFilters()
        }

    /** Shows a spinner at the right end, in place of any right content. */
    fun showLoadingIndicator() {
        // Goes through the rightContent setter, so any earlier right content is dropped.
        rightContent = AndesTextfieldRightContent.INDETERMINATE
    }

    /** A tappable icon at the right end, named by its drawable, tinted with colorRes. */
    fun setRightIconAction(iconName: String, listener: View.OnClickListener?, colorRes: Int?, hideWhenEmpty: Boolean = false) {
        // Setting ICON first empties the right frame, so the icon added below replaces earlier
        // content. When no drawable has that name, getIdentifier gives 0 and the image stays
        // empty.
        rightContent = AndesTextfieldRightContent.ICON
        val id = resources.getIdentifier(iconName, "drawable", context.packageName)
        rightComponent.addView(AppCompatImageView(context).apply {
            if (id != 0) setImageResource(id)
            // Without a colour the icon keeps its own.
            colorRes?.let { setColorFilter(ContextCompat.getColor(context, it)) }
            contentDescription = iconName
            setOnClickListener(listener)
        })
        // Checks the text only at call time; later typing does not show the frame again.
        if (hideWhenEmpty && text.isNullOrEmpty()) rightComponent.visibility = View.GONE
    }

    /**
     * Formats what is typed into the mask: each '#' takes the next allowed character and every
     * other mask character is inserted as it stands. digitsAllowed limits the characters kept
     * (letters and digits when null); the listener hears each time the mask was applied.
     */
    fun setTextFieldMask(mask: String, digitsAllowed: String?, listener: MaskTextFieldListener?) {
        // Each call attaches one more watcher and none is removed, so calling it twice runs both
        // masks on each change.
        textComponent.addTextChangedListener(object : TextWatcher {
            // Replacing the text re-enters afterTextChanged; this flag makes that nested call
            // return at once.
            private var formatting = false

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: android.text.Editable?) {
                if (formatting || s == null) return
                // Drops characters that are not allowed. For example, with digitsAllowed
                // "0123456789", typing "12-3a4" leaves "1234".
                val raw = s.filter { if (digitsAllowed != null) it in digitsAllowed else it.isLetterOrDigit() }
                val formatted = StringBuilder()
                var next = 0
                // Formatting stops as soon as the raw characters run out. With the mask "##-##":
                // "1234" gives "12-34", "123" gives "12-3", and "12" gives "12", because the loop
                // breaks before the dash. Characters beyond the mask, as in "12345", are dropped.
                for (slot in mask) {
                    if (next >= raw.length) break
                    if (slot == '#') formatted.append(raw[next++]) else formatted.append(slot)
                }
                // The text is replaced only when it differs, so text that already fits the mask is
                // left as it is.
                if (formatted.toString() != s.toString()) {
                    formatting = true
                    s.replace(0, s.length, formatted)
                    formatting = false
                }
                // Called after every change that is not a nested one, even when the text already
                // matched the mask.
                listener?.onMaskApplied()
            }
        })
    }

    /**
     * Replaces any focus listener already on the edit text; null removes it.
     */
    fun setTextComponentFocusChangedListener(listener: View.OnFocusChangeListener?) {
        textComponent.onFocusChangeListener = listener
    }

    /** A tappable text at the right end, e.g. "SHOW" for a password. */
    fun setAction(text: String, listener: View.OnClickListener) {
        // ACTION is set first so the frame is emptied before the action text is added.
        rightContent = AndesTextfieldRightContent.ACTION
        rightComponent.addView(contentText(text).apply {
            setTextColor(ContextCompat.getColor(context, R.color.andes_accent_color_500))
            setOnClickListener(listener)
        })
    }

    /** A checkbox with its text at the right end, in the given status; a tap goes to listener. */
    fun setCheckbox(text: String?, listener: View.OnClickListener, status: AndesCheckboxStatus) {
        // CHECKBOX is set first, which empties the right frame before the checkbox is added.
        rightContent = AndesTextfieldRightContent.CHECKBOX
        rightComponent.addView(com.quanerex.android.andesui.checkbox.AndesCheckbox(context).apply {
            this.text = text
            this.status = status
            setupCallback(listener)
        })
    }

    /** The checkbox at the right end (see [setCheckbox]), with a tap running [onClick]. */
    fun setCheckboxAction(text: String?, onClick: () -> Unit, status: AndesCheckboxStatus) {
        // The lambda becomes the click listener and ignores the clicked view.
        setCheckbox(text, { onClick() }, status)
    }

    /**
     * A null icon clears the left frame and hides it, and it also removes a prefix.
     */
    fun setLeftIcon(icon: Drawable?) {
        leftComponent.removeAllViews()
        leftContent = if (icon == null) null else AndesTextfieldLeftContent.ICON
        if (icon != null) leftComponent.addView(AppCompatImageView(context).apply { setImageDrawable(icon) })
        leftComponent.visibility = if (icon == null) View.GONE else View.VISIBLE
    }

    /** An icon named by its drawable resource name. */
    fun setLeftIcon(iconName: String?) {
        // A null, empty or unknown name yields 0 and then a null drawable, which clears and hides
        // the left end.
        val id = if (iconName.isNullOrEmpty()) 0 else resources.getIdentifier(iconName, "drawable", context.packageName)
        setLeftIcon(if (id != 0) ContextCompat.getDrawable(context, id) else null)
    }

    /** SELECTED shows the text in plain; any other status masks it. */
    fun toggleMasking(status: AndesCheckboxStatus) {
        // The cursor position is saved before the transformation changes and put back after it; a
        // value of -1, meaning no selection, is not restored.
        val selection = textComponent.selectionEnd
        textComponent.transformationMethod =
            if (status == AndesCheckboxStatus.SELECTED) null else PasswordTransformationMethod.getInstance()
        if (selection >= 0) textComponent.setSelection(selection)
    }

    /**
     * The text view used for a prefix, a suffix or an action, padded by 4dp on each side.
     */
    private fun contentText(value: String): TextView = AppCompatTextView(context).apply {
        text = value
        setPadding(dp(4), 0, dp(4), 0)
    }

    /**
     * Rebuilt in full on each call: the caller's filter, then the length filter when counter is
     * above 0.
     */
    private fun updateFilters() {
        val all = ArrayList(filters)
        if (counter > 0) all.add(InputFilter.LengthFilter(counter))
        textComponent.filters = all.toTypedArray()
    }

    /**
     * The count is the trimmed length. For example, "  hi " with counter 10 passes 2 and 10 to the
     * counter string. The count is refreshed only when this runs.
     */
    private fun updateCounter() {
        counterView.visibility = if (showCounter && counter > 0) View.VISIBLE else View.GONE
        counterView.text = resources.getString(R.string.andes_textfield_counter_text, cleanText(text.orEmpty()).length, counter)
    }

    /**
     * The when expression must cover every state, so a new state fails to compile until it is
     * given a colour. IDLE and ERROR can be edited, READONLY stays enabled but cannot take focus,
     * and DISABLED is disabled and filled grey.
     */
    private fun applyState() {
        val borderColor = when (state) {
            AndesTextfieldState.ERROR -> R.color.andes_red_500
            AndesTextfieldState.DISABLED, AndesTextfieldState.READONLY -> R.color.andes_gray_250
            AndesTextfieldState.IDLE -> R.color.andes_gray_450
        }
        val border = GradientDrawable()
        border.cornerRadius = dp(6).toFloat()
        border.setStroke(dp(1), ContextCompat.getColor(context, borderColor))
        border.color = ColorStateList.valueOf(
            ContextCompat.getColor(context, if (state == AndesTextfieldState.DISABLED) R.color.andes_gray_040 else R.color.andes_white)
        )
        inputRow.background = border
        helperComponent.setTextColor(
            ContextCompat.getColor(context, if (state == AndesTextfieldState.ERROR) R.color.andes_text_color_negative else R.color.andes_text_color_secondary)
        )
        val editable = state == AndesTextfieldState.IDLE || state == AndesTextfieldState.ERROR
        textComponent.isEnabled = state != AndesTextfieldState.DISABLED
        textComponent.isFocusable = editable
        textComponent.isFocusableInTouchMode = editable
    }

    /**
     * The result truncates toward zero. For example, 12dp at density 2.625 is 31.5, which gives
     * 31px.
     */
    private fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()

    /**
     * This setter and the ones after it forward to the properties, so their side effects run for
     * Java callers too.
     */
    fun setText(text: String?) {
        this.text = text
    }

    fun setLabel(label: String?) {
        this.label = label
    }

    fun setHelper(helper: String?) {
        this.helper = helper
    }

    fun setPlaceholder(placeholder: String?) {
        this.placeholder = placeholder
    }

    fun setState(state: AndesTextfieldState) {
        this.state = state
    }

    fun setCounter(counter: Int) {
        this.counter = counter
    }

    fun setShowCounter(showCounter: Boolean) {
        this.showCounter = showCounter
    }

    fun setInputType(inputType: Int) {
        this.inputType = inputType
    }

    fun setRightContent(rightContent: AndesTextfieldRightContent?) {
        this.rightContent = rightContent
    }

    fun setPrefix(prefix: String?) {
        this.prefix = prefix
    }

    fun setSuffix(suffix: String?) {
        this.suffix = suffix
    }
}
