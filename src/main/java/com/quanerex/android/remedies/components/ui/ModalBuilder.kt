package com.quanerex.android.remedies.components.ui

import android.app.Activity
import android.app.AlertDialog
import android.content.Context

/**
 * Builds the identity validation's information modal: a title, a description and at most one
 * button. A modal with neither title nor description is not built.
 */
class ModalBuilder {
    var title: String? = null
    var description: String? = null
    var buttonAction: ModalButton? = null

    fun build(context: Context): Modal? =
        if (title.isNullOrEmpty() && description.isNullOrEmpty()) null else Modal(title, description, buttonAction)

    /** A built modal; the button runs its action and then closes the modal. */
    class Modal(
        private val title: String?,
        private val description: String?,
        private val button: ModalButton?
    ) {
        private var dialog: AlertDialog? = null

        fun show(activity: Activity) {
            val builder = AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(description)
                .setCancelable(true)
            button?.let { modalButton ->
                builder.setPositiveButton(modalButton.text) { _, _ ->
                    modalButton.onClick.invoke()
                    dismiss()
                }
            }
            dialog = builder.show()
        }

        fun dismiss() {
            dialog?.dismiss()
        }
    }
}
