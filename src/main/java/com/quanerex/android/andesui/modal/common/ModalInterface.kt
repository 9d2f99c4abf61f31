package com.quanerex.android.andesui.modal.common

import android.graphics.drawable.Drawable
import android.view.View
import com.quanerex.android.andesui.buttongroup.AndesButtonGroup

/** What a shown modal lets its buttons do. */
interface ModalInterface {
    fun dismiss()
}

/** The modal handle under the names some callers use. */
typealias AndesModalInterface = ModalInterface
typealias d = ModalInterface

/** A modal's buttons, and a listener for taps outside them. */
open class ModalButtons @JvmOverloads constructor(
    val buttonGroup: AndesButtonGroup?,
    val onClickListener: View.OnClickListener? = null
)

/** The buttons under the names some callers use. */
typealias ButtonGroupResult = ModalButtons
typealias b = ModalButtons

/** Builds a modal's buttons once the modal exists, so they can dismiss it. */
interface ModalButtonsFactory {
    fun createContent(modalInterface: ModalInterface): ModalButtons
}

/** Builds a modal's buttons once the modal exists (card modals). */
interface ButtonGroupCreator {
    fun build(modalInterface: ModalInterface): ModalButtons
}

/** Builds a modal's buttons once the modal exists (full-screen modals). */
interface a {
    fun a(modalInterface: ModalInterface): ModalButtons
}

/** What a card modal shows: a title, a description and an optional icon loaded when shown. */
open class AndesModalContent @JvmOverloads constructor(
    val title: String?,
    val description: String? = null,
    val descriptionAccessibilityText: String? = description,
    val icon: (suspend () -> Drawable?)? = null
)

/** A card modal's content with an icon loaded when shown. */
class ModalContent(title: String?, description: String?, icon: suspend () -> Drawable?) :
    AndesModalContent(title, description, description, icon)

/** A card modal's content with title and description. */
class IconAndesModalContent(title: String?, description: String?) : AndesModalContent(title, description)

/** The content under its short name. */
typealias c = AndesModalContent
