/*
 * Builds the button area of a popup modal from up to two prepared buttons. It wires each button to
 * a PopupButtonClickListener that reports the tap through the callback. The buttons arrive in
 * Ref.ObjectRef holders and are read when build runs, and the modal's dismiss handle only becomes
 * available at that point, which is when the listeners are created.
 */
package com.quanerex.android.remedy.utils

import android.content.Context
import com.quanerex.android.andesui.button.AndesButton
import com.quanerex.android.andesui.buttongroup.AndesButtonGroup
import com.quanerex.android.andesui.buttongroup.distribution.AndesButtonGroupDistribution
import com.quanerex.android.andesui.modal.common.AndesModalInterface
import com.quanerex.android.andesui.modal.common.ButtonGroupCreator
import com.quanerex.android.andesui.modal.common.ButtonGroupResult
import com.quanerex.android.remedy.dtos.PopUp
import kotlin.jvm.internal.Ref

class ModalButtonGroupContent(
    private val primaryButtonRef: Ref.ObjectRef<AndesButton?>,
    private val secondaryButtonRef: Ref.ObjectRef<AndesButton?>,
    private val context: Context,
    private val callback: RemedyUtilsMarker,
    private val popup: PopUp
) : ButtonGroupCreator {
    override fun build(modalInterface: AndesModalInterface): ButtonGroupResult = ButtonGroupResult(
        buttonGroup = AndesButtonGroup(
            data = listOf(primaryButtonRef.element, secondaryButtonRef.element).filterNotNull(),
            buttonDistribution = AndesButtonGroupDistribution.VERTICAL,
            context = context,
        ),
        onClickListener = null,
    ).also {
        // Index 0 marks the primary button and 1 the secondary; the group-level onClickListener
        // stays null because each button gets its own.
        primaryButtonRef.element?.setOnClickListener(
            PopupButtonClickListener(
                callback = callback,
                popup = popup,
                modalInterface = modalInterface,
                buttonIndex = 0
            )
        )

        secondaryButtonRef.element?.setOnClickListener(
            PopupButtonClickListener(
                callback = callback,
                popup = popup,
                modalInterface = modalInterface,
                buttonIndex = 1
            )
        )
    }
}
