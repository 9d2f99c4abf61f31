/*
 * Adapts an AndesTextarea to the shared text-input wrapper. The constructor adds the textarea as
 * the view's first child, and each override forwards its call straight to it. getState saves only
 * the common input state from createState, with no extra data. Requests to move the cursor do
 * nothing here.
 */
package com.quanerex.android.addresses.core.presentation.widgets

import android.content.Context
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import com.quanerex.android.addresses.core.framework.flox.bricks.data.TextAreaData
import com.quanerex.android.addresses.core.presentation.widgets.states.AddressesInputSavedState
import com.quanerex.android.andesui.textfield.AndesTextarea
import com.quanerex.android.andesui.textfield.state.AndesTextfieldState

class AndesTextAreaFloxWrapper @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AndesTextInputFloxWrapper<AddressesInputSavedState, TextAreaData>(context, attrs, defStyleAttr) {

    /**
     * Casts child 0 on first use, which holds because init adds the textarea before anything else
     * can reach it.
     */
    private val textArea by lazy { getChildAt(0) as AndesTextarea }

    init {
        addView(AndesTextarea(context))
    }

    override fun getState(): AddressesInputSavedState = createState()
    override fun getText(): String? = textArea.text

    override fun setText(text: String?) {
        textArea.text = text
    }

    override fun setCounter(length: Int) {
        textArea.setCounter(length)
    }

    override fun setFocusChangeListener(value: View.OnFocusChangeListener?) {
        textArea.setOnFocusChangeListener(value)
    }

    override fun setHelper(value: String?) {
        textArea.setHelper(value)
    }

    override fun setLabel(label: String) {
        textArea.setLabel(label)
    }

    override fun setMaxLines(maxLines: Int) {
        // The line limit goes on the inner text component, not on the Andes view.
        textArea.textComponent.maxLines = maxLines
    }

    override fun setPlaceholder(placeholder: String) {
        textArea.setPlaceholder(placeholder)
    }

    /**
     * Cursor placement asked for by the shared code is ignored for the text area.
     */
    override fun setSelection(value: Int) = Unit

    override fun setTextWatcher(value: TextWatcher?) {
        textArea.setTextWatcher(value)
    }

    override fun getTextfieldState(): AndesTextfieldState = textArea.state

    override fun setTextfieldState(state: AndesTextfieldState) {
        textArea.state = state
    }
}
