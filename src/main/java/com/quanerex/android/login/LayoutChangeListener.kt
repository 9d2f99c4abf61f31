package com.quanerex.android.login

import android.view.View

import com.quanerex.android.scanner.base.ui.GraphicOverlay

class LayoutChangeListener(
    val owner: Any,
    val flavor: Int
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        // Flavor decides the owner's type; a mismatched owner makes the cast throw
        // ClassCastException.
        when (flavor) {
            FLAVOR_LOGIN_VIEW -> {
                owner as LoginViewController
                // Acts only when the bottom edge moved; after 50 ms it scrolls to the content's
                // end and keeps the continue button focused (through the content, the scroll view's child).
                if (bottom != oldBottom) {
                    owner.viewBinding.inputField.postDelayed({
                        owner.viewBinding.scrollView.let {
                            it.scrollTo(0, it.getChildAt(0).height)
                            it.requestChildFocus(it.getChildAt(0), owner.viewBinding.continueButton)
                        }
                    }, 50)
                }
            }

            else -> {
                owner as GraphicOverlay
                owner.needsUpdate = true
            }
        }
    }

    companion object {
        const val FLAVOR_LOGIN_VIEW = 0
    }
}
