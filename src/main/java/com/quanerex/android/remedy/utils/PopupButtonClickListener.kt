/*
 * Forwards a modal button tap to the input form as the matching popup action, then closes the
 * modal.
 */
package com.quanerex.android.remedy.utils

import android.view.View
import com.quanerex.android.andesui.modal.common.AndesModalInterface
import com.quanerex.android.remedy.challenges.fragments.InputFormFragment
import com.quanerex.android.remedy.dtos.PopUp

class PopupButtonClickListener(
    private val callback: RemedyUtilsMarker,
    private val popup: PopUp,
    private val modalInterface: AndesModalInterface,
    private val buttonIndex: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Index 0 picks the primary button and any other value picks the secondary. The callback
        // is cast to InputFormFragment, and the chosen button must be non-null. That holds because
        // ModalUtils only attaches listeners to buttons it created from the popup.
        when (buttonIndex) {
            0 -> {
                (callback as InputFormFragment).handleActionType(
                    action = popup.primaryButton!!,
                )
                modalInterface.dismiss()
            }

            else -> {
                (callback as InputFormFragment).handleActionType(
                    action = popup.secondaryButton!!,
                )
                modalInterface.dismiss()
            }
        }
    }
}
