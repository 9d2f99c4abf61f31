/*
 * A KycTextField form input that validates itself on an editor action or, after a short delay, on
 * focus loss, and reports values to the owning InputFormFragment. Inputs with external validation
 * are checked locally, then posted to the fragment while a progress accessory shows. Other inputs
 * run the model's own validation and show its error message. The field is also its own accessory
 * listener: checking the accessory disables it, and the accessory link goes out through the
 * fragment's action view model.
 */
package com.quanerex.android.remedy.widgets

import com.tortadex.android.charlie_toolkit.extension.hideKeyboard
import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import com.quanerex.android.remedy.challenges.fragments.InputFormFragment
import com.quanerex.android.remedy.core.utils.DeeplinkData
import com.quanerex.android.remedy.core.utils.Linkable

class InputFormRemedyTextField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = DEFAULT_VALUE2
) : KycTextField(context, attrs, defStyleAttr), AccessoryListener, TextView.OnEditorActionListener,
    View.OnFocusChangeListener, OnPasteTextListener {

    companion object {
        const val DEFAULT_VALUE2 = 0
    }

    var listener: TextFieldListener? = null
    private var isFieldShown = true
    private val counter = Runnable { validate() }

    init {
        accesoryListener = this
    }

    override fun onAccessoryCheckedChanged(checked: Boolean) {
        mInput.accessoryChecked = checked

        if (checked) {
            setDisabled()
        } else {
            setIdle()
            editText.requestFocus()
            val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY)
        }
    }

    override fun onAccessoryLinkClicked() {
        listener?.run {
            val deeplinkData = DeeplinkData(mInput.accessory?.type, mInput.accessory?.link)
            val message = Linkable(deeplinkData)
            (this as InputFormFragment).actionViewModel.postResult(message)
        }
    }

    fun submitValue() {
        // Only a value that passes local validation is posted; the progress accessory marks the
        // pending external answer.
        if (mInput.passLocalValidation(getText())) {
            setUpAccesory("progress", "", false)
            listener?.run { (this as InputFormFragment).postValue(mInput.type, getText()) }
        } else {
            setError(mInput.modelErrorMessage)
        }
    }

    fun validate(): Boolean {
        // A hidden field with external validation skips the post and falls through to the model
        // checks instead.
        if (mInput.hasExternalValidation() && isFieldShown) {
            submitValue()
        } else {
            if (mInput.hasLocalValidation() || mInput.hasRemoteValidation()) {
                if (!mInput.validateInputModel(getText(), context)) {
                    setError(mInput.modelErrorMessage)
                    return false
                }
            }
        }

        return true
    }

    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        validate()
        // Validation runs on every editor action, but the keyboard is hidden and the event
        // consumed only for Enter or the Done action.
        return when {
            event?.keyCode == KeyEvent.KEYCODE_ENTER ||
                actionId == EditorInfo.IME_ACTION_DONE -> {
                context.hideKeyboard(editText)
                true
            }
            else -> {
                false
            }
        }
    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            // A non-editable field passes focus to the next view below, if there is one; otherwise
            // the cursor moves to the end of the text.
            if (this.mInput.editable == false && v.focusSearch(View.FOCUS_DOWN) != null) {
                v.focusSearch(View.FOCUS_DOWN)?.requestFocus()
            } else if (v is EditText) {
                v.setSelection(v.text.length)
            }
        } else {
            // Validation on focus loss is delayed by 100 ms, posted to a Handler on the current
            // thread's looper.
            Handler().postDelayed({ validate() }, 100)
        }
    }

    /**
     * Lets the fragment mark the field hidden, so validate skips the external post.
     */
    fun setVisibility(isVisible: Boolean) {
        isFieldShown = isVisible
    }
}
