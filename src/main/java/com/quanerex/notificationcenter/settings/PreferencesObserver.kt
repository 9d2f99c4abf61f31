/*
 * Handles the result of loading notification preferences for the settings screen, hiding the
 * spinner first on both paths. On success it flattens every category's types into one
 * PreferenceItem per type and stores that list on the presenter. If a view is attached, it also
 * pushes the list into the adapter through a DiffUtil pass. On failure it shows a full error
 * screen with context NCS/03, whose retry reloads preferences.
 */
package com.quanerex.notificationcenter.settings

import android.view.View
import androidx.constraintlayout.widget.ScreenHelpers
import com.quanerex.android.errorhandler.utils.ErrorCodeContext
import com.quanerex.android.remedy.adapters.SectionDiffCallback
import com.quanerex.notificationcenter.settings.model.PreferenceItem
import com.quanerex.notificationcenter.settings.model.Preferences

internal class PreferencesObserver(private val presenter: NotificationSettingsPresenter) :
    io.reactivex.observers.DisposableSingleObserver<Preferences>() {
    override fun onSuccess(preferenceResponse: Preferences) {
        val loadingView = presenter.getView()
        if (loadingView != null) {
            (loadingView as NotificationSettingsActivity).progressBar.setVisibility(View.GONE)
        }
        // The order is category by category, with types in their listed order. Categories with 2
        // and 3 types give 5 items, the first two from the first category.
        val preferenceItemList = preferenceResponse.preferences!!.categories.flatMap { category ->
            category.types.map { previewType ->
                PreferenceItem(
                    category,
                    previewType
                )
            }
        }
        // The presenter gets its own list instance, so later changes to the adapter's list leave
        // it unchanged.
        presenter.preferencesList = ArrayList(preferenceItemList)
        val view = presenter.getView()
        if (view != null) {
            val activity = view as NotificationSettingsActivity
            val adapter = activity.adapter
            // Both click callbacks are set to the activity again on every successful load.
            adapter.preferenceClickListener = activity
            adapter.multipleChoicePreferenceClickListener = activity
            // calculateDiff runs now, comparing the adapter's current contents with a copy of the
            // new items. Only after that is the adapter's list replaced, and dispatchUpdatesTo
            // then sends the computed inserts, removals and changes.
            val diffResult = androidx.recyclerview.widget.DiffUtil.calculateDiff(SectionDiffCallback(adapter.list, ArrayList(preferenceItemList), 1))
            adapter.list.clear()
            adapter.list.addAll(preferenceItemList)
            diffResult.dispatchUpdatesTo(adapter)
        }
    }

    override fun onError(exception: Throwable) {
        val loadingView = presenter.getView()
        if (loadingView != null) {
            (loadingView as NotificationSettingsActivity).progressBar.setVisibility(View.GONE)
        }
        val view = presenter.getView()
        if (view != null) {
            val activity = view as NotificationSettingsActivity
            activity.errorView.setVisibility(View.VISIBLE)
            ScreenHelpers.showErrorScreen(
                activity.errorView,
                RetryClickListener(activity, 1),
                ErrorCodeContext(
                    "NCS",
                    "03",
                    detail = exception.stackTraceToString(),
                    screen = "NotificationSettingsActivity"
                )
            )
        }
    }
}
