/*
 * Receives the result of saving one toggled preference. Success needs no action, since the row was
 * redrawn with its new value before saving. On failure, if a view is still attached, the item's
 * value is flipped back and its row redrawn. An error snackbar with context NCS/02 and the stack
 * trace is then shown over the list.
 */
package com.quanerex.notificationcenter.settings

import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.quanerex.android.errorhandler.core.errorsnackbar.ErrorSnackbarHandler
import com.quanerex.android.errorhandler.utils.ErrorCodeContext
import com.quanerex.notificationcenter.settings.model.PreferenceItem

internal class PreferenceToggleObserver(
    private val presenter: NotificationSettingsPresenter, private val preference: PreferenceItem,
    private val position: Int
) : io.reactivex.observers.DisposableSingleObserver<JsonObject>() {
    override fun onSuccess(t: JsonObject) {}
    override fun onError(exception: Throwable) {
        // With no view, nothing is reverted and the item keeps the value that failed to save.
        val view = presenter.getView() as NotificationSettingsActivity?
        if (view != null) {
            val adapter: RecyclerView.Adapter<*> = view.adapter
            // Revert the toggle that failed to save
            preference.type.value =
                if (VALUE_ALWAYS == preference.type.value) VALUE_NONE else VALUE_ALWAYS
            adapter.notifyItemChanged(position, preference)
            ErrorSnackbarHandler.show(
                view,
                view.recyclerView,
                null,
                ErrorCodeContext(
                    "NCS",
                    "02",
                    detail = exception.stackTraceToString(),
                    screen = "NotificationSettingsActivity"
                )
            )?.show()
        }
    }

    companion object {
        private const val VALUE_ALWAYS = "always"
        private const val VALUE_NONE = "none"
    }
}
