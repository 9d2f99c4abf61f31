/*
 * Shows a permission prompt whose message and button text come from the "DIALOG_MESSAGE" and
 * "DIALOG_BUTTON_TEXT" arguments read in onCreate. The button runs clickListenerButton, and Back
 * is routed through DialogKeyListener, which dismisses the dialog and calls dismissAction. The
 * library's close button is hidden and the container's touch listener is removed.
 */
package com.tortadex.driver.modal

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.tortadex.driver.R
import com.quanerex.android.ui.widgets.MeliDialog

class BackgroundPermissionDialog : MeliDialog() {

    var message: String? = null
    var buttonText: String? = null
    /**
     * Set in dismiss before the superclass runs, so DialogKeyListener stops reacting to Back once
     * the dialog is closing.
     */
    var dismissed2 = false
    var clickListenerButton: () -> Unit = {}
    var dismissAction: () -> Unit = {}

    override fun dismiss() {
        dismissed2 = true
        super.dismiss()
    }

    /**
     * Reads the dialog message and the button text from the fragment arguments.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments leave these texts null, and a TextView given null shows empty text.
        message = arguments?.getString("DIALOG_MESSAGE")
        buttonText = arguments?.getString("DIALOG_BUTTON_TEXT")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.setOnKeyListener(DialogKeyListener(this, view, DIALOG_ID))

        val title = view.findViewById<TextView>(R.id.melidriver_subtitle_dialog)
        val button = view.findViewById<Button>(R.id.melidriver_button_dialog)

        title.text = message
        button.text = buttonText
        button.setOnClickListener {
            clickListenerButton()
        }

        val closeButton: View? = view.findViewById(R.id.ui_melidialog_close_button)
        closeButton?.let { it.visibility = View.GONE }

        val container: View? = view.findViewById(R.id.ui_melidialog_container)
        container?.let { it.setOnTouchListener(null) }
    }

    override fun getContentLayoutId(): Int {
        return R.layout.melidriver_background_permission_dialog
    }

    companion object {
        /**
         * Selects the BackgroundPermissionDialog branch in DialogKeyListener.onKey.
         */
        private const val DIALOG_ID = 0
    }
}
