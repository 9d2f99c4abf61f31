/*
 * Turns a PopUp into a card modal and shows it on a FragmentActivity. A title, a description and a
 * remotely loaded icon form the content. Optional primary and secondary buttons are built with a
 * hierarchy taken from their view type. ModalButtonGroupContent attaches these buttons with click
 * listeners that forward taps to the callback. Views are created with the application context
 * rather than the activity.
 */
package com.quanerex.android.remedy.utils

import androidx.constraintlayout.widget.ScreenHelpers
import androidx.fragment.app.FragmentActivity
import com.quanerex.android.andesui.button.AndesButton
import com.quanerex.android.andesui.button.hierarchy.AndesButtonHierarchy
import com.quanerex.android.andesui.modal.card.builder.AndesModalCardBuilder
import com.quanerex.android.andesui.modal.common.AndesModalContent
import com.quanerex.android.andesui.modal.common.contentvariation.AndesModalCardContentVariation
import com.quanerex.android.remedy.dtos.PopUp
import com.quanerex.android.uicomponents.resourceprovider.ResourceProvider
import com.quanerex.android.uicomponents.resourceprovider.builder.getSuspending
import com.quanerex.android.uicomponents.resourceprovider.model.ProviderType
import kotlin.jvm.internal.Ref

class ModalUtils {

    /**
     * Null, and any value other than "link" or "border_button", gets the LOUD hierarchy.
     */
    fun getButtonHierarchy(type: String?): AndesButtonHierarchy {
        return when (type) {
            "link" -> AndesButtonHierarchy.TRANSPARENT
            "border_button" -> AndesButtonHierarchy.QUIET
            else -> AndesButtonHierarchy.LOUD
        }
    }

    fun openModal(
        activity: FragmentActivity,
        popup: PopUp,
        callback: RemedyUtilsMarker
    ) {
        val applicationContext = activity.applicationContext
        var secondaryButton: AndesButton? = null
        val content = AndesModalContent(
            title = popup.title,
            description = popup.description,
            descriptionAccessibilityText = popup.description,
            icon = {
                // Loads the popup icon remotely
                val provider = ResourceProvider.with(applicationContext) as ResourceProvider
                provider.source = ScreenHelpers.iconName(popup.icon ?: "", applicationContext)
                val request = provider.build()
                request.withProviderTypes(ProviderType.REMOTE)
                request.getSuspending()
            },
        )
        // Each button exists only when the popup defines it, and a missing one stays null so the
        // group leaves it out.
        val primaryButton = popup.primaryButton?.let {
            AndesButton(
                applicationContext,
                hierarchy = getButtonHierarchy(it.viewType),
                text = it.label
            )
        }
        popup.secondaryButton?.let {
            secondaryButton = AndesButton(
                applicationContext,
                hierarchy = getButtonHierarchy(it.viewType),
                text = it.label
            )
        }
        val modalContent = com.quanerex.android.remedy.utils.ModalButtonGroupContent(
            primaryButtonRef = Ref.ObjectRef<AndesButton?>().apply { element = primaryButton },
            secondaryButtonRef = Ref.ObjectRef<AndesButton?>().apply { element = secondaryButton },
            context = applicationContext,
            callback = callback,
            popup = popup
        )
        val modal = AndesModalCardBuilder(content).apply {
            // The small illustration layout is chosen only when an icon name is present; otherwise
            // the builder's default card layout applies.
            if (!popup.icon.isNullOrEmpty() && popup.icon != "") {
                contentVariation(AndesModalCardContentVariation.SMALL_ILLUSTRATION)
            }
            buttonGroup = modalContent
            dismissible = true
            isCancelable = true
        }.build()
        modal.show(activity)
    }
}
