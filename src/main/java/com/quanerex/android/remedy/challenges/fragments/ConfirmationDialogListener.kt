/*
 * Records which PopUp button the user chose on a ConfirmationDialog and then closes the dialog.
 */
package com.quanerex.android.remedy.challenges.fragments

import android.view.View
import com.quanerex.android.remedy.dtos.PopUp

class ConfirmationDialogListener(
    val dialog: ConfirmationDialog,
    val popUp: PopUp,
    val type: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Type 0 picks the primary button, any other the secondary one
        when (type) {
            0 -> {
                // The choice is stored on the dialog before dismiss, so it is already set when the
                // dialog closes.
                dialog.action = popUp.primaryButton
                dialog.dismiss()
            }
            else -> {
                dialog.action = popUp.secondaryButton
                dialog.dismiss()
            }
        }
    }
}
