package com.quanerex.android.andesui.modal.card.builder

import com.quanerex.android.andesui.modal.card.dialogfragment.AndesModalCardDefaultFragment
import com.quanerex.android.andesui.modal.common.AndesModalContent
import com.quanerex.android.andesui.modal.common.ButtonGroupCreator
import com.quanerex.android.andesui.modal.common.ModalButtonsFactory
import com.quanerex.android.andesui.modal.common.contentvariation.AndesModalCardContentVariation

/**
 * Builds a card modal from its content, its illustration size, whether it can be dismissed, what
 * runs when it is, and the factory that makes its buttons.
 */
open class AndesModalCardBuilder(val content: AndesModalContent) {

    var contentVariation: AndesModalCardContentVariation = AndesModalCardContentVariation.NONE
        @JvmName("setContentVariationValue") set
    var buttonGroup: ButtonGroupCreator? = null
    var contentFactory: ModalButtonsFactory? = null
        @JvmName("setContentFactoryValue") set
    var buttonFactory: com.quanerex.android.andesui.modal.common.a? = null
    var dismissible: Boolean = true
    var isCancelable: Boolean = true
    var onDismiss: (() -> Unit)? = null

    fun contentVariation(variation: AndesModalCardContentVariation): AndesModalCardBuilder = apply { contentVariation = variation }

    fun setContentVariation(variation: AndesModalCardContentVariation): AndesModalCardBuilder = apply { contentVariation = variation }

    fun setContentFactory(factory: ModalButtonsFactory): AndesModalCardBuilder = apply { contentFactory = factory }

    fun setCloseable(closeable: Boolean): AndesModalCardBuilder = apply { dismissible = closeable }

    fun setDismissListener(listener: () -> Unit): AndesModalCardBuilder = apply { onDismiss = listener }

    open fun build(): AndesModalCardDefaultFragment {
        val fragment = AndesModalCardDefaultFragment()
        fragment.content = content
        fragment.contentVariation = contentVariation
        fragment.dismissible = dismissible
        fragment.isCancelable = isCancelable
        fragment.onDismissListener = onDismiss
        val group = buttonGroup
        val factory = contentFactory
        val short = buttonFactory
        fragment.buttons = { modal ->
            group?.build(modal) ?: factory?.createContent(modal) ?: short?.a(modal)
        }
        return fragment
    }
}

/** The builder under the names some callers use. */
typealias CardModalBuilder = AndesModalCardBuilder
typealias ModalCardBuilder = AndesModalCardBuilder

/** The builder under its short names: a dismissible, b the button factory, c on dismiss, a() builds. */
class b(content: AndesModalContent) : AndesModalCardBuilder(content) {
    var a: Boolean
        get() = dismissible
        set(value) {
            dismissible = value
        }
    var b: com.quanerex.android.andesui.modal.common.a?
        get() = buttonFactory
        set(value) {
            buttonFactory = value
        }
    var c: (() -> Unit)?
        get() = onDismiss
        set(value) {
            onDismiss = value
        }

    fun a(): AndesModalCardDefaultFragment = build()
}
