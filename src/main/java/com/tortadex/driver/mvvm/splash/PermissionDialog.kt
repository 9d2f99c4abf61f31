/*
 * Shows a modal dialog with a title, a message and a single button, whose texts come from the
 * fragment arguments, and reports how it was closed through two callbacks the caller sets.
 * onCreate reads the arguments into the three text fields, then onViewCreated styles and fills the
 * views and wires the button and the back key. Both exits call dismiss, which sets isDismissed,
 * before running their callback. The base close control is hidden, so those two exits are the only
 * ways out.
 */
package com.tortadex.driver.mvvm.splash

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.google.firebase.ml.modeldownloader.internal.setFontFamily
import com.google.firebase.ml.modeldownloader.internal.setTextSizeStyle
import com.tortadex.android.charlie_toolkit.extension.hide
import com.tortadex.android.charlie_toolkit.extension.setTextOrHide
import com.tortadex.delta_components.model.component.FontFamily
import com.tortadex.delta_components.model.component.TextSize
import com.tortadex.driver.R
import com.quanerex.android.andesui.button.AndesButton
import com.quanerex.android.ui.widgets.MeliDialog

class PermissionDialog : MeliDialog() {

    /**
     * Null when the matching argument was not supplied; that null is passed to setTextOrHide
     * unchanged.
     */
    private var title: String? = null
    private var message: String? = null
    private var buttonText: String? = null

    /**
     * Invoked after the dialog has dismissed itself on a button tap; the default does nothing, so
     * callers should assign it before the user can tap.
     */
    var clickListenerButton: () -> Unit = {}
    /**
     * Set before the base dismiss runs and never reset, so it stays true for the rest of this
     * instance's life.
     */
    var isDismissed = false
    var dismissAction: () -> Unit = {}

    /**
     * Both the button and the back key close through here, so isDismissed records either exit.
     */
    override fun dismiss() {
        isDismissed = true
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = arguments?.getString("DIALOG_TITLE")
        message = arguments?.getString("DIALOG_MESSAGE")
        buttonText = arguments?.getString("DIALOG_BUTTON_TEXT")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // the back key closes the dialog and runs the dismiss action
        dialog?.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                dismiss()
                dismissAction.invoke()
                true
            } else {
                false
            }
        }

        val titleView = view.findViewById<TextView>(R.id.melidriver_title_dialog)
        val messageView = view.findViewById<TextView>(R.id.melidriver_subtitle_dialog)
        val button = view.findViewById<AndesButton>(R.id.melidriver_button_dialog)

        setTextSizeStyle(titleView, TextSize.MEDIUM)
        setTextSizeStyle(messageView, TextSize.X_SMALL)

        setFontFamily(titleView, FontFamily.SEMI_BOLD)
        setFontFamily(messageView, FontFamily.REGULAR)

        titleView.setTextOrHide(title)
        messageView.setTextOrHide(message)
        button.text = buttonText

        button.setOnClickListener {
            dismiss()
            clickListenerButton.invoke()
        }

        // With the base close control hidden, the button and the back key are the only exits, and
        // both run a callback.
        view.findViewById<View>(R.id.ui_melidialog_close_button)?.hide()

        // disable behind touch
        view.findViewById<View>(R.id.ui_melidialog_container)?.setOnTouchListener(null)
    }

    override fun getContentLayoutId() = R.layout.melidriver_permission_dialog
}
