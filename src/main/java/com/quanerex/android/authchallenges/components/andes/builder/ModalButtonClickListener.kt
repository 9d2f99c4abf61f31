/*
 * Handles clicks on both buttons of an AndesModalBuilder modal: the type set by
 * ModalContentFactory picks which builder callback runs, and both branches dismiss the modal
 * afterwards.
 */
package com.quanerex.android.authchallenges.components.andes.builder

import android.view.View
import com.quanerex.android.andesui.modal.common.ModalInterface

internal class AndesModalDialogOnClickListener(
    val builder: AndesModalBuilder,
    val modalInterface: ModalInterface,
    val type: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Type 0 runs the primary action, any other type the secondary one
        when (type) {
            0 -> {
                // The callback is read from the builder at click time.
                builder.onPrimaryActionClick.invoke()
                modalInterface.dismiss()
            }
            else -> {
                builder.onSecondaryActionClick.invoke()
                modalInterface.dismiss()
            }
        }
    }
}
