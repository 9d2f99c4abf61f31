/*
 * A single-button dialog built on MeliDialog, with content from flex_scan_permission_dialog.
 * onCreate reads the title, message and button text from the fragment arguments, and onViewCreated
 * binds them to the layout's views. Callers supply the button behavior through
 * clickListenerButton. The base dialog's own close button and container touch handler are switched
 * off, so the button or keys are the remaining ways out.
 */
package com.tortadex.scan.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.google.firebase.ml.modeldownloader.internal.setTextSizeStyle
import com.google.firebase.ml.modeldownloader.internal.setFontFamily
import com.quanerex.android.andesui.button.AndesButton
import com.quanerex.android.ui.widgets.MeliDialog
import com.tortadex.android.charlie_toolkit.extension.hide
import com.tortadex.android.charlie_toolkit.extension.setTextOrHide
import com.tortadex.delta_components.model.component.FontFamily
import com.tortadex.delta_components.model.component.TextSize
import com.tortadex.driver.R
import com.tortadex.driver.modal.DialogKeyListener

internal class PermissionDialog : MeliDialog() {
    private var title: String? = null
    private var message: String? = null
    private var buttonText: String? = null

    /**
     * Records that dismiss was called, set before the base class runs.
     */
    private var dismissed = false

    override fun dismiss() {
        dismissed = true
        super.dismiss()
    }

    internal var clickListenerButton: () -> Unit = {}
    internal var dismissAction: () -> Unit = {}

    /**
     * Arguments are read here, so the DIALOG_TITLE, DIALOG_MESSAGE and DIALOG_BUTTON_TEXT keys
     * must be set before the fragment is created. A missing key leaves that field null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = arguments?.getString("DIALOG_TITLE")
        message = arguments?.getString("DIALOG_MESSAGE")
        buttonText = arguments?.getString("DIALOG_BUTTON_TEXT")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.setOnKeyListener(DialogKeyListener(this, view, 2))

        view.findViewById<TextView>(R.id.flex_scan_title_dialog).also {
            setTextSizeStyle(it, TextSize.MEDIUM)
            setFontFamily(it, FontFamily.SEMI_BOLD)
            it.setTextOrHide(title)
        }

        view.findViewById<TextView>(R.id.flex_scan_subtitle_dialog).also {
            setTextSizeStyle(it, TextSize.X_SMALL)
            setFontFamily(it, FontFamily.REGULAR)
            it.setTextOrHide(message)
        }


        view.findViewById<AndesButton>(R.id.flex_scan_button_dialog).also {
            // A null buttonText is assigned as-is, with no fallback label.
            it.text = buttonText
            // The caller's callback runs first, then the dialog dismisses itself.
            it.setOnClickListener {
                clickListenerButton()
                dismiss()
            }
        }

        // Disables Melidialog's native close button
        view.findViewById<View>(R.id.ui_melidialog_close_button)?.hide()

        //Disables native onPressContent method
        view.findViewById<View>(R.id.ui_melidialog_container)?.setOnTouchListener(null)
    }

    /**
     * The layout must contain the title, subtitle and button ids looked up in onViewCreated.
     */
    override fun getContentLayoutId(): Int {
        return R.layout.flex_scan_permission_dialog
    }

    companion object {
        @JvmField
        val dialogFactory = com.quanerex.android.adjust.core.manager.ComponentsHelper()
    }
}
