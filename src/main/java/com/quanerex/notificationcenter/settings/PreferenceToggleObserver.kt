package com.quanerex.notificationcenter.settings

import androidx.recyclerview.widget.b1
import com.google.gson.i
import com.quanerex.android.errorhandler.core.errorsnackbar.ErrorSnackbarHandler
import com.quanerex.android.errorhandler.utils.ErrorCodeContext
import com.quanerex.notificationcenter.settings.model.PreferenceItem

/**
 * Saves one toggled preference. Success does nothing; only a failure touches the UI.
 */
internal class PreferenceToggleObserver(
    private val presenter: NotificationSettingsPresenter, private val preference: PreferenceItem,
    private val position: Int
) : io.reactivex.observers.a<i>() {
    override fun onSuccess(t: i) {}
    override fun onError(exception: Throwable) {
        val view = presenter.getView() as NotificationSettingsActivity?
        if (view != null) {
            val adapter: b1 = view.adapter
            // Revert the toggle that failed to save
            preference.type.value =
                if (VALUE_ALWAYS == preference.type.value) VALUE_NONE else VALUE_ALWAYS
            // Refreshes only this row so it shows the reverted value.
            adapter.notifyItemChanged(position, preference)
            ErrorSnackbarHandler.show(
                view,
                view.recyclerView,
                null,
                ErrorCodeContext(
                    "NCS",
                    "02",
                    stackTraceToString = exception.stackTraceToString(),
                    activityName = "NotificationSettingsActivity"
                )
            ).show()
        }
    }

    companion object {
        private const val VALUE_ALWAYS = "always"
        private const val VALUE_NONE = "none"
    }
}
