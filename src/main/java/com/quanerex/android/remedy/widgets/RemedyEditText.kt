/*
 * An edit text that applies an input mask. Pattern characters equal to the representation char are
 * slots for user input, and all others are fixed separators. setMask builds the two index tables
 * between slots and pattern positions, then registers the view as its own TextWatcher. For each
 * edit, beforeTextChanged removes the affected slots from unmaskedText, onTextChanged inserts the
 * typed characters, and afterTextChanged rebuilds the masked text and cursor. Flags keep the
 * setText inside afterTextChanged from starting a second cycle.
 */
package com.quanerex.android.remedy.widgets

import android.content.ClipboardManager
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputEditText
import com.quanerex.android.andesui.textfield.FocusChangeListener
import com.quanerex.android.remedy.dtos.Mask
import com.quanerex.android.remedy.dtos.mask.RemedyText
import com.quanerex.android.remedy.unified_onboarding.core.OnboardingDataSource
import com.quanerex.android.remedy.utils.FontUtils
import com.quanerex.android.ui.font.Font
import kotlin.math.min

public class RemedyEditText : TextInputEditText, TextWatcher {
    /**
     * Holds only the characters typed into slots, never the separators.
     */
    public var unmaskedText: RemedyText = RemedyText()

    /** The characters typed so far, without the mask's separators. */
    val value: String
        get() = unmaskedText.toString()
    /**
     * Maps slot number to pattern position. After setMask its length equals the number of slots.
     */
    lateinit var valueToPattern: IntArray
    /**
     * The number of slots, set by setMask and passed to addToString on each insert.
     */
    var representationCount: Int = 0
    /**
     * Maps pattern position to slot number, or -1 for a separator. It is null until setMask runs,
     * and the watcher methods dereference it with !!.
     */
    private var patternToValue: IntArray? = null
    /**
     * The pattern position of the last slot.
     */
    private var lastRepresentationIndex: Int = 0
    private var pasteListener: OnPasteTextListener? = null
    /**
     * Set by beforeTextChanged and cleared in afterTextChanged, so only the first watcher call of
     * an edit does work.
     */
    private var updating: Boolean = false
    /**
     * Set when an edit starts after the last slot. onTextChanged then skips the insert, so the
     * extra characters are dropped when the text is rebuilt.
     */
    private var cursorPastEnd: Boolean = false
    /**
     * Marks that onTextChanged ran for the current edit. afterTextChanged acts only after that.
     */
    private var textChangedPending: Boolean = false
    /**
     * True only while afterTextChanged is writing the rebuilt text, so the nested watcher calls
     * return at once.
     */
    private var reformatting: Boolean = false
    /**
     * The pattern position where the cursor is placed after the text is rebuilt.
     */
    private var selectionIndex: Int = 0
    private var hasRepresentation: Boolean = false
    /**
     * A value of -1 means setPrefixPadding has not run yet. After it runs, this holds the left
     * compound padding measured before the prefix width was added.
     */
    public var prefixWidth: Float = -1.0f
    private lateinit var pattern: String
    private var representation: Char = 0.toChar()

    /**
     * The output stops at the pattern position of the next empty slot, so separators in front of
     * that slot are shown. For pattern "##/##" with representation '#', valueToPattern is
     * [0,1,3,4]. Typing "123" gives size 4 and the text "12/3". Typing "12" gives size 3 and the
     * text "12/". When every slot is filled, the whole pattern length is used.
     */
    private fun buildMaskedText(): String {
        val size = if (unmaskedText.length() < valueToPattern.size) valueToPattern[unmaskedText.length()] else pattern.length
        val maskedTextChars = CharArray(size)
        for (i in 0 until size) {
            val valueIndex = patternToValue!![i]
            maskedTextChars[i] = if (valueIndex == -1) pattern[i] else unmaskedText.charAt(valueIndex)
        }
        return String(maskedTextChars)
    }

    override fun afterTextChanged(s: Editable?) {
        if (reformatting || !updating || !textChangedPending) {
            return
        }

        reformatting = true
        val newText = buildMaskedText()
        // setText fires the watcher again. reformatting and the still-set flags make those nested
        // calls return immediately.
        setText(newText)
        // min keeps the cursor inside the rebuilt text when selectionIndex points past its end.
        setSelection(min(newText.length, selectionIndex))
        updating = false
        textChangedPending = false
        reformatting = false
        cursorPastEnd = false
    }

    /**
     * Works out which slots the replaced range covers and removes them from unmaskedText before
     * the widget text changes.
     */
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        if (updating) {
            return
        }
        updating = true
        if (start > lastRepresentationIndex) {
            cursorPastEnd = true
        }

        var startIndex = start
        // For a pure deletion the start moves back over separators, so deleting a separator
        // reaches the slot before it. For "12/3", deleting '/' at start 2 moves startIndex to 1.
        // The loop below then yields start 1 and end 2.
        if (after == 0) {
            while (startIndex > 0 && patternToValue!![startIndex] == -1) {
                --startIndex
            }
        }

        val endIndex = start + count

        val realStartIndex = MaskSpan()
        var i = startIndex
        // Records the first and last slot numbers among pattern positions startIndex through
        // endIndex, inclusive.
        while (i <= endIndex && i < pattern.length) {
            if (patternToValue!![i] != -1) {
                if (realStartIndex.start == EMPTY) {
                    realStartIndex.start = patternToValue!![i]
                }
                realStartIndex.end = patternToValue!![i]
            }
            i++
        }

        // An edit that reaches the end of the pattern extends the range to every typed character.
        if (endIndex == pattern.length) {
            realStartIndex.end = unmaskedText.length()
        }

        if (realStartIndex.start == realStartIndex.end && startIndex < endIndex) {
            val newStartIndex = previousRepresentationIndex(realStartIndex.start - 1)
            if (newStartIndex < realStartIndex.start) {
                realStartIndex.start = newStartIndex
            }
        }

        // If no slot was touched, start stays EMPTY and nothing is removed.
        if (realStartIndex.start != EMPTY) {
            unmaskedText.subtractFromString(realStartIndex)
        }

        // When characters were replaced or deleted, the cursor target becomes the nearest slot at
        // or before start.
        if (count > 0) {
            this.selectionIndex = previousRepresentationIndex(start)
        }
    }

    /**
     * Walks back from startIndex to the nearest slot. If the walk passes position 0, it returns
     * the first slot searching forward from 0 instead. A startIndex of -1 is returned unchanged.
     */
    private fun previousRepresentationIndex(startIndex: Int): Int {
        var index = startIndex
        while (index >= 0 && patternToValue!![index] == -1) {
            // Step back to the previous position
            --index

            // Before the first position: move to the first representation slot
            if (index < 0) {
                index = nextRepresentationIndex(0)
                break
            }
        }
        return index
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (textChangedPending || !updating) {
            return
        }
        textChangedPending = true

        // Characters typed after the last slot are not added to unmaskedText.
        if (cursorPastEnd) {
            return
        }

        if (count > 0) {
            // Insert Representation
            val index = nextRepresentationIndex(start)
            val valueIndex = patternToValue!![index]
            val rep = s.subSequence(start, start + count).toString()
            // addToString returns how many characters it stored. The cursor moves to the slot
            // after the last stored character, or past the last slot when none is left. For
            // "##/##", inserting one character at slot 2 targets valueToPattern[3] = 4.
            val addedChars = unmaskedText.addToString(rep, valueIndex, representationCount)
            if (hasRepresentation) {
                selectionIndex = nextRepresentationIndex(
                    if ((valueIndex + addedChars) < valueToPattern.size) this.valueToPattern[valueIndex + addedChars] else this.lastRepresentationIndex + 1
                )
            }
        }
    }

    /**
     * The paste is applied by super first. If the paste listener's field has format validators,
     * the clipboard's first item is then rebuilt character by character through filterCharacter,
     * with each character's index. The listener must be an InputFormRemedyTextField, or the cast
     * throws.
     */
    override fun onTextContextMenuItem(mode: Int): Boolean {
        val textReplaced = super.onTextContextMenuItem(mode)
        if (mode == android.R.id.paste) {
            val listener = pasteListener
            if (listener != null) {
                val field = listener as InputFormRemedyTextField
                if (field.mInput.formatValidators.isNotEmpty()) {
                    val clipboard = field.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val primaryClip = clipboard.primaryClip
                    if (primaryClip != null) {
                        val item = primaryClip.getItemAt(0)
                        if (item != null && item.text != null) {
                            val pasted = item.text.toString()
                            // Filter every pasted char through the field's input rules
                            val builder = StringBuilder()
                            for (index in pasted.indices) {
                                builder.append(
                                    OnboardingDataSource.filterCharacter(
                                        field.mInput,
                                        pasted[index].toString(),
                                        field.getText(),
                                        index
                                    )
                                )
                            }
                            // The filtered clipboard text replaces the field's whole text, not
                            // just the pasted range.
                            field.setText(builder.toString())
                        }
                    }
                }
            }
        }
        return textReplaced
    }


    constructor(context: Context) : this(context, null)
    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)
    /**
     * Every constructor ends here, so each instance uses the regular typeface.
     */
    constructor(context: Context, attributeSet: AttributeSet?, defaultStyle: Int) : super(context, attributeSet, defaultStyle) {
        this.setTypeface(FontUtils.loadTypeface(context, Font.REGULAR))
    }


    /**
     * Set listener to process events pasteText option
     *
     * @param listener listener that filter text input
     */
    public fun setOnPasteTextListener(listener: OnPasteTextListener) {
        pasteListener = listener
    }

    /**
     * Set the input mask
     *
     * @param mask Input mask
     */
    public fun setMask(mask: Mask) {
        // For pattern "##/##" with representation '#', the loop below gives patternToValue
        // [0,1,-1,2,3] and a count of 4.
        pattern = mask.pattern
        representation = mask.representation
        hasRepresentation = false

        var count = 0
        // Build pattern position to value position translation table
        val valueToPattern = IntArray(pattern.length)
        patternToValue = IntArray(pattern.length)
        for (i in 0 until pattern.length) {
            if (pattern[i] == representation) {
                valueToPattern[count] = i
                patternToValue!![i] = count
                count += 1
            } else {
                patternToValue!![i] = -1
            }
        }
        // Trim trailing empty positions
        this.valueToPattern = valueToPattern.copyOf(count)

        // The cursor starts at the first slot's pattern position.
        selectionIndex = this.valueToPattern[0]

        // The initial masked text is set before the watcher is added at the end of setMask, and
        // the flags are reset afterwards.
        setText(buildMaskedText())
        updating = false
        textChangedPending = false
        reformatting = false
        // This is the last slot's number plus one. For "##/##" that is 3 + 1 = 4.
        representationCount = patternToValue!![previousRepresentationIndex(pattern.length - 1)] + 1

        // Scans from the end for the last slot. Only once one is found does setMask register the
        // focus listener and this view as its own TextWatcher.
        for (i in patternToValue!!.indices.reversed()) {
            if (patternToValue!![i] != -1) {
                lastRepresentationIndex = i
                hasRepresentation = true
                super.setOnFocusChangeListener(FocusChangeListener(this, 2))
                addTextChangedListener(this)
                return
            }
        }


        // Reached only when no pattern character equals the representation char.
        throw AssertionError("Mask must contain at least one representation char")
    }

    /**
     * Change padding to the left and place prefix string
     *
     * @param prefix String to set in padding
     */
    public fun setPrefixPadding(prefix: String) {
        // Runs only while prefixWidth is still -1. It sums the prefix's glyph widths and stores
        // the current left padding. It then sets the left padding to their sum so typed text
        // starts after the prefix. For example, glyph widths 10 and 12 with 16 px of padding give
        // 38.
        if (prefixWidth == -1.toFloat()) {
            val widths = FloatArray(prefix.length)
            getPaint().getTextWidths(prefix, widths)
            var prefixWidth = 0f
            widths.indices.forEach { i -> prefixWidth += widths[i] }

            this.prefixWidth = getCompoundPaddingLeft().toFloat()
            setPadding(
                (prefixWidth + this.prefixWidth).toInt(),
                getPaddingTop(),
                getPaddingRight(),
                getPaddingBottom()
            )
        }
    }

    /**
     * Moves forward to the nearest slot, capped at lastRepresentationIndex + 1. For "##/##", a
     * start of 2 returns 3, and a start of 5 returns 5.
     */
    fun nextRepresentationIndex(startIndex: Int): Int {
        var index = startIndex
        while (index < lastRepresentationIndex && patternToValue!![index] == -1) {
            ++index // Add representation
        }
        if (index > lastRepresentationIndex) {
            index = lastRepresentationIndex + 1
        }
        return index
    }

    /**
     * Returns the displayed text including separators, unlike value.
     */
    public fun getUserIpunt(): String {
        return text.toString()
    }

    private companion object {
        private const val initialIndex = 0
        private const val EMPTY = -1
    }
}
