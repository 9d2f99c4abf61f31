/*
 * Reacts to focus changes on one of three kinds of target, chosen by an integer mode fixed at
 * construction. The target is held as Any and cast on every focus event, so the mode and the
 * target's type must match or the cast throws. Mode 0 seeds an empty code field, mode 1 resets the
 * login input and fades the footer out or in, and any other mode moves the cursor of a masked
 * RemedyEditText.
 */
package com.quanerex.android.andesui.textfield

import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import com.quanerex.android.andesui.textfield.state.AndesTextfieldState
import com.quanerex.android.login.LoginViewController
import com.quanerex.android.remedy.widgets.RemedyEditText

class FocusChangeListener(
    val target: Any,
    val mode: Int
) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        when (mode) {
            TEXTFIELD_MODE_CODE -> {
                val textfield = target as AndesTextfield
                if (hasFocus) {
                    // An empty field gets a carriage return with the cursor placed after it.
                    if (textfield.text.isNullOrEmpty()) {
                        textfield.text = "\r"
                        // This runs only when focus is gained, and losing focus leaves the seeded
                        // character in the text.
                        textfield.setSelection(1)
                    }
                }
            }
            TEXTFIELD_MODE_LOGIN -> {
                val loginController = target as LoginViewController
                if (hasFocus) {
                    // Gaining focus resets the field to IDLE and blanks its helper, whatever state
                    // it held before.
                    loginController.viewBinding.inputField
                        .setState(AndesTextfieldState.IDLE)
                    loginController.viewBinding.inputField
                        .setHelper("")
                    // No duration is set here, unlike the 500 ms fade-in. fillAfter keeps the
                    // footer at zero alpha once the animation ends.
                    val hide: Animation = AlphaAnimation(1.0f, 0.0f)
                    hide.fillAfter = true
                    loginController.viewBinding.footerView?.startAnimation(hide)
                    loginController.viewBinding.footerView?.visibility = View.GONE
                } else {
                    val show: Animation = AlphaAnimation(0.0f, 1.0f)
                    show.duration = 500
                    show.fillAfter = true
                    // Visibility is restored before the fade-in starts, so the animation is drawn.
                    loginController.viewBinding.footerView?.visibility = View.VISIBLE
                    loginController.viewBinding.footerView?.startAnimation(show)
                }
                // Makes the layout focusable in touch mode, taking focus before its descendants.
                loginController.viewBinding.scrollView.isFocusableInTouchMode = true
                loginController.viewBinding
                    .scrollView.descendantFocusability =
                    ViewGroup.FOCUS_BEFORE_DESCENDANTS
            }
            else -> {
                val remedyText = target as RemedyEditText
                // This checks the field's own focus, not the hasFocus argument.
                if (remedyText.hasFocus()) {
                    remedyText.setSelection(
                        if (remedyText.unmaskedText.length() == remedyText.representationCount) {
                            remedyText.valueToPattern[remedyText.unmaskedText.length() - 1] + 1
                        } else {
                            remedyText.nextRepresentationIndex(
                                remedyText.valueToPattern[remedyText.unmaskedText.length()]
                            )
                        }
                    )
                }
            }
        }
    }

    companion object {
        private const val TEXTFIELD_MODE_CODE = 0
        private const val TEXTFIELD_MODE_LOGIN = 1
    }
}
