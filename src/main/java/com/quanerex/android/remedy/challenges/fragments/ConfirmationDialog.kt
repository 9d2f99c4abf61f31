/*
 * Shows a PopUp, read from the "popup" argument, as a dialog with a title and up to two buttons.
 * Tapping a button stores that button as the action and dismisses the dialog. Every dismissal then
 * hands the stored action to dismissListener. A dismissal without a tap passes whatever action
 * held before, which is null unless a caller set one.
 */
package com.quanerex.android.remedy.challenges.fragments

import com.quanerex.android.remedy.utils.ModalUtils
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.tortadex.driver.R
import com.quanerex.android.andesui.button.AndesButton
import com.quanerex.android.remedy.dtos.Action
import com.quanerex.android.remedy.dtos.PopUp
import com.quanerex.android.ui.widgets.MeliDialog

class ConfirmationDialog : MeliDialog() {

    /**
     * Must be set before the dialog is dismissed, or the chosen action is not reported.
     */
    var dismissListener: ActionListener? = null
    var action: Action? = null

    override fun getContentLayoutId() = R.layout.remedy_fragment_confirmation_dialog

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the base dismissal on every dismiss path, including back presses and outside
        // taps.
        dismissListener?.onAction(action)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no "popup" argument, the title is set to null and neither button is shown.
        val popup = arguments?.getParcelable("popup") as PopUp?
        this.view?.findViewById<TextView>(R.id.confirmation_dialog_title)!!.text = popup?.title
        // A button is configured only when its type is non-null. Otherwise it keeps the visibility
        // it has in the layout.
        popup?.primaryButton?.type?.let {
            this.view?.findViewById<AndesButton>(R.id.confirmation_dialog_primary_button)!!.apply {
                // Maps the action's view type to a button hierarchy
                hierarchy = ModalUtils().getButtonHierarchy(popup.primaryButton?.viewType)
                text = popup.primaryButton?.label
                visibility = View.VISIBLE
                setOnClickListener {
                    // Stored before dismiss() so that onDismiss reports this button and not a
                    // stale action.
                    this@ConfirmationDialog.action = popup.primaryButton
                    dismiss()
                }
            }
        }
        popup?.secondaryButton?.type?.let {
            this.view?.findViewById<AndesButton>(R.id.confirmation_dialog_secondary_button)!!.apply {
                hierarchy = ModalUtils().getButtonHierarchy(popup.secondaryButton?.viewType)
                text = popup.secondaryButton?.label
                visibility = View.VISIBLE
                setOnClickListener {
                    this@ConfirmationDialog.action = popup.secondaryButton
                    dismiss()
                }
            }
        }
    }

    companion object
}
