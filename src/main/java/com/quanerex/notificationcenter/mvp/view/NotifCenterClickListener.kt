/*
 * Turns clicks on the notification center's bar, buttons and error screens into fragment and
 * presenter actions. The action is chosen by the clickType fixed at construction. Every branch
 * works through the fragment passed in and its presenter.
 */
package com.quanerex.notificationcenter.mvp.view

import android.net.Uri
import android.os.Bundle
import android.view.View

import com.quanerex.android.commons.core.intent.SafeIntent

import java.util.HashMap
import kotlin.jvm.internal.trackNotificationEvent

class NotifCenterClickListener(val fragment: NotifCenterFragment, val clickType: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (clickType) {
            // Scrolls the list to the top and shows the pull spinner. It clears the new-arrival
            // flag only while the presenter's view is attached, refreshes, and logs an open event
            // tagged twitter_bar.
            TWITTER_CLICK_TYPE -> {
                fragment.hideNewNotifsBar()
                fragment.recyclerView.smoothScrollToPosition(0)
                fragment.recyclerSwipeLayout.isRefreshing = true
                val presenter = fragment.getPresenter()
                if (presenter.isViewAttached()) {
                    presenter.hasNewArrival = false
                }
                presenter.refresh()
                val bundle = Bundle()
                bundle.putString("action_type", "twitter_bar")
                trackNotificationEvent("open", HashMap(), bundle)
            }

            LOG_IN_CLICK_TYPE -> {
                // The fragment is taken from the presenter's view, not from the constructor field.
                val notifCenterFragment = fragment.getPresenter().getView() as NotifCenterFragment

                val safeIntent = SafeIntent(notifCenterFragment.requireActivity())
                safeIntent.data = Uri.parse("meli://login")
                notifCenterFragment.startActivity(safeIntent)
            }

            REFRESH_CLICK_TYPE -> {
                fragment.getPresenter().refresh()
            }

            RETRY_CLICK_TYPE -> {
                fragment.getPresenter().loadNotifications()
            }

            ERROR_RETRY_CLICK_TYPE -> {
                fragment.errorContainer.visibility = View.GONE
                fragment.getPresenter().loadNotifications()
            }

            else -> {
                fragment.errorContainer.visibility = View.GONE
                fragment.getPresenter().loadNotifications()
            }
        }
    }

    /**
     * The fragment passes TWITTER to the new-notifications bar, LOG_IN to the logged-out button,
     * REFRESH or RETRY to the error snackbar, and ERROR_RETRY or ERROR_STATUS_RETRY to the error
     * screen.
     */
    companion object {
        const val TWITTER_CLICK_TYPE = 0
        const val LOG_IN_CLICK_TYPE = 1
        const val REFRESH_CLICK_TYPE = 2
        const val RETRY_CLICK_TYPE = 3
        const val ERROR_RETRY_CLICK_TYPE = 4
        const val ERROR_STATUS_RETRY_CLICK_TYPE = 5
    }
}
