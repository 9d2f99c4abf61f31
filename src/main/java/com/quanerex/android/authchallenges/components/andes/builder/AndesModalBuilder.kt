/*
 * Collects a modal's texts, illustration id, closeable flag and three callbacks in mutable fields,
 * then turns them into an Andes modal card dialog fragment in buildWith. The buttons come from a
 * ModalContentFactory built with type 0, which reads this builder's action texts and click
 * callbacks. Closing the modal is reported through the dismiss listener, which forwards to
 * onDismiss.
 */
package com.quanerex.android.authchallenges.components.andes.builder

import android.content.Context
import com.quanerex.android.andesui.modal.card.builder.ModalCardBuilder
import com.quanerex.android.andesui.modal.card.dialogfragment.AndesDialogFragment
import com.quanerex.android.andesui.modal.common.ModalContent
import com.quanerex.android.andesui.modal.common.contentvariation.AndesModalCardContentVariation
import com.quanerex.android.uicomponents.resourceprovider.ResourceProvider
import com.quanerex.android.uicomponents.resourceprovider.builder.getSuspending
import com.quanerex.android.uicomponents.resourceprovider.model.ProviderType

class AndesModalBuilder {
    internal var title = ""
    internal var description = ""
    internal var illustrationId = ""
    internal var primaryActionText = ""
    internal var secondaryActionText = ""
    internal var closeable = true
    /**
     * The callbacks default to no-ops, so an action left unset still lets its button dismiss the
     * modal.
     */
    internal var onPrimaryActionClick: () -> Unit = {}
    internal var onSecondaryActionClick: () -> Unit = {}
    internal var onDismiss: () -> Unit = {}

    internal fun buildWith(context: Context): AndesDialogFragment {
        // Type 0 makes the factory cast this builder back and build the two-button layout from it.
        val modalContentFactory = ModalContentFactory(context, this, 0)
        val content = ModalContent(title, description) {
            // The illustration is always loaded from the remote provider
            val request = ResourceProvider
                .with(context)
                .setSource(illustrationId)
                .build()
            request.withProviderTypes(ProviderType.REMOTE)
            request.getSuspending()
        }
        return ModalCardBuilder(content)
            .setContentVariation(AndesModalCardContentVariation.SMALL_ILLUSTRATION)
            .setContentFactory(modalContentFactory)
            .setCloseable(closeable)
            .setDismissListener { onDismiss() }
            .build()
    }
}
