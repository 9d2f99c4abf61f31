/*
 * Watches text edits in one of two modes, set by whichever constructor runs. In textarea mode,
 * every change rewrites the counter label as the typed length out of the config's counter. In
 * textfield mode, each edit re-spaces the code characters with spans. Once the field holds
 * codeLength characters, it submits the code to the owning activity and hides that activity's
 * header views from accessibility. The owner and view fields are cast per mode, so each must match
 * the constructor that filled them.
 */
package com.quanerex.android.andesui.textfield

import android.text.Editable
import android.text.Spanned
import android.text.TextWatcher
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.tortadex.driver.R
import com.quanerex.android.andesui.textfield.factory.TextfieldConfig
import com.quanerex.android.login.PhoneValidationActivity
import com.quanerex.android.login.TrailingSpaceSpan

class MultiTextWatcher : TextWatcher {
    val mode: Int
    // view is the AndesTextarea in textarea mode.
    // view is the AndesTextfield in textfield mode.
    val view: ConstraintLayout
    // owner is the TextfieldConfig of the AndesTextarea in textarea mode.
    // owner is the PhoneValidationActivity in textfield mode.
    val owner: Any

    constructor(view: AndesTextarea, config: TextfieldConfig) {
        mode = TEXTAREA_MODE
        this.view = view
        owner = config
    }

    constructor(activity: PhoneValidationActivity, view: AndesTextfield) {
        mode = TEXTFIELD_MODE
        owner = activity
        this.view = view
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (mode) {
            TEXTAREA_MODE -> {
                val characters = s!!.length
                val config = owner as TextfieldConfig
                (view as AndesTextarea).counterComponent.text =
                    view.resources.getString(
                        R.string.andes_textfield_counter_text,
                        characters,
                        config.counter
                    )
            }
            TEXTFIELD_MODE -> { }
        }
    }

    override fun afterTextChanged(s: Editable?) {
        when (mode) {
            TEXTAREA_MODE -> { }
            TEXTFIELD_MODE -> {
                // Old spans are dropped first, so spans from earlier edits do not pile up on the
                // same characters.
                s!!.getSpans<TrailingSpaceSpan>(0, s.length, TrailingSpaceSpan::class.java).forEach {
                    s.removeSpan(it)
                }

                // Spaces the characters out by spanning every one but the last.
                for (i in 1 until s.length) {
                    // For "123", spans cover [0,1) and [1,2), and the last character gets none.
                    s.setSpan(TrailingSpaceSpan(), i - 1, i, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                }
                // The length check reads the view's current text, not s. With codeLength 6, typing
                // the sixth character triggers validation.
                if ((owner as PhoneValidationActivity).validationConfig.codeLength == (view as AndesTextfield).text?.length) {
                    owner
                        .validateCode(com.google.mlkit.common.internal.model.KindHolder(view.text))
                    owner.titleView.importantForAccessibility =
                        View.IMPORTANT_FOR_ACCESSIBILITY_NO
                    owner.subtitleView.importantForAccessibility =
                        View.IMPORTANT_FOR_ACCESSIBILITY_NO
                    // NO_HIDE_DESCENDANTS also hides the container's children from accessibility
                    // services.
                    owner.codeInputContainer.importantForAccessibility =
                        View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
                    owner.onCodeCompleted()
                }
            }
        }
    }

    companion object {
        private const val TEXTAREA_MODE = 0
        private const val TEXTFIELD_MODE = 1
    }
}
