/*
 * Supplies the button area of a modal for two kinds of source object, chosen by type. Type 0
 * treats source as an AndesModalBuilder and makes a vertical group of a primary and a transparent
 * secondary button, each wired to AndesModalDialogOnClickListener. Any other type treats source as
 * an ErrorModal and makes one button wired to ErrorSnackbarClickDispatcher. Type and source must
 * match, because the casts throw ClassCastException otherwise.
 */
package com.quanerex.android.authchallenges.components.andes.builder

import android.content.Context
import com.quanerex.android.andesui.button.AndesButton
import com.quanerex.android.andesui.button.hierarchy.AndesButtonHierarchy
import com.quanerex.android.andesui.buttongroup.AndesButtonGroup
import com.quanerex.android.andesui.buttongroup.distribution.AndesButtonGroupDistribution
import com.quanerex.android.andesui.modal.common.ModalButtons
import com.quanerex.android.andesui.modal.common.ModalButtonsFactory
import com.quanerex.android.andesui.modal.common.ModalInterface
import com.quanerex.android.errorhandler.v2.core.errorsnackbar.ErrorSnackbarClickDispatcher
import com.quanerex.android.remedies.activities.AbstractActivity
import com.quanerex.android.remedies.models.dto.ErrorModal

internal class ModalContentFactory(
    private val context: Context,
    private val source: Any,
    private var type: Int
) : ModalButtonsFactory {

    override fun createContent(modalInterface: ModalInterface): ModalButtons {
        // Type 0 builds the two buttons of an AndesModalBuilder, any other type the single button of an ErrorModal
        val buttonGroup = if (type == 0) {
            val builder = source as AndesModalBuilder
            val primaryButton = AndesButton(context, text = builder.primaryActionText).apply {
                setOnClickListener(
                    AndesModalDialogOnClickListener(builder, modalInterface, 0)
                )
            }

            val secondaryButton = AndesButton(
                context,
                hierarchy = AndesButtonHierarchy.TRANSPARENT,
                text = builder.secondaryActionText
            ).apply {
                setOnClickListener(
                    AndesModalDialogOnClickListener(builder, modalInterface, 1)
                )
            }

            AndesButtonGroup(context, listOf(primaryButton, secondaryButton), AndesButtonGroupDistribution.VERTICAL)
        } else {

            // In this branch the context must be an AbstractActivity, or the cast throws
            // ClassCastException.
            val activityContext = (context as AbstractActivity<*, *, *, *, *>).applicationContext

            AndesButtonGroup(
                activityContext,
                listOf(
                    AndesButton(
                        context.applicationContext,
                        text = (source as ErrorModal).getButtonText()
                    ).apply {
                        setOnClickListener(
                            ErrorSnackbarClickDispatcher(modalInterface, 10)
                        )
                    }
                ),
                AndesButtonGroupDistribution.VERTICAL
            )
        }
        return ModalButtons(buttonGroup, null)
    }
}
