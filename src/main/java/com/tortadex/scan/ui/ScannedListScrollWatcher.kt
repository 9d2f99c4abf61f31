/*
 * A scroll listener for two screens, chosen by mType. For TYPE_BARCODE the context is a
 * ScannedListComponentLayout whose bottom shadow and line separator fade with overflow and scroll
 * position. For any other type the context is a NotifCenterFragment whose presenter loads more
 * notifications at the list's end. The context is cast on every scroll event, so it must match the
 * type or a ClassCastException follows.
 */
package com.tortadex.scan.ui

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tortadex.android.charlie_toolkit.extension.hide
import com.quanerex.notificationcenter.mvp.presenter.NotificationCenterPresenter.NotifStatus
import com.quanerex.notificationcenter.mvp.presenter.NotificationCenterPresenter
import com.quanerex.notificationcenter.mvp.view.NotifCenterFragment

class ScannedListScrollWatcher(
    private val context: Any,
    private val mLayoutManager: LinearLayoutManager,
    private val mType: Int
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(
        recyclerView: RecyclerView,
        dx: Int,
        dy: Int
    ) {
        when (mType) {
            TYPE_BARCODE -> {
                super.onScrolled(recyclerView, dx, dy)
                val component = context as ScannedListComponentLayout
                val bottomShadow: View = ScannedListComponentLayout.getBottomShadowView(component)
                val lineSeparator = ScannedListComponentLayout.getLineSeparatorView(component)
                // The shadow and separator only appear when content is taller than the view;
                // otherwise nothing can scroll and both are hidden.
                if (recyclerView.computeVerticalScrollRange() > recyclerView.height) {
                    bottomShadow.visibility = View.VISIBLE
                    // Position of the last completely visible row, or -1 when none is.
                    val firstPos = mLayoutManager.findLastCompletelyVisibleItemPosition()
                    val adapter = component.adapter
                    // Example: with 10 items the shadow fades out only when row 9 is fully
                    // visible, since nothing lies below it.
                    if (adapter.getItemCount() - 1 != firstPos) bottomShadow.animate()
                        .alpha(1f).setDuration(200L).start() else bottomShadow.animate()
                        .alpha(0f).setDuration(200L).start()
                    lineSeparator!!.visibility = View.VISIBLE
                    // The separator fades out only while row 0 is fully visible, meaning the list
                    // is at its top.
                    if (mLayoutManager.findFirstCompletelyVisibleItemPosition() == 0) lineSeparator.animate().alpha(0f)
                        .setDuration(200L).start() else lineSeparator.animate().alpha(1f)
                        .setDuration(200L).start()
                } else {
                    bottomShadow.hide()
                    lineSeparator.hide()
                }
            }

            else -> {
                super.onScrolled(recyclerView, dx, dy)
                val fragment = context as NotifCenterFragment
                // Scrolling past the fragment's threshold reveals the new-notifications bar,
                // unless its slide-in animator is already running.
                if (dy > fragment.twitterScrollDy && !fragment.slideInAnimator!!.isRunning) {
                    fragment.showNewNotifsBarAnimated(true)
                }
                val lastVisiblePosition = mLayoutManager.findLastVisibleItemPosition()
                val lastPosition = mLayoutManager.itemCount - 1
                val presenter = fragment.presenter as NotificationCenterPresenter
                val status = presenter.status
                // Both REQUESTING and REFRESHING count as a load in progress, which blocks further
                // loads and snackbar dismissal.
                val loading = status == NotifStatus.REQUESTING || status == NotifStatus.REFRESHING
                if (!loading && lastVisiblePosition == lastPosition // I reached the end of the list
                    &&
                    (fragment.errorSnackbar == null || !fragment.errorSnackbar!!.isShown()) &&  // The snackbar is not shown
                    dy >= 0 &&  // If status is OK && user is scrolling
                    !loading
                ) {
                    // Paging trigger: the last row is visible, nothing is loading, dy is zero or
                    // positive and no error snackbar is on screen.
                    presenter.loadNotifications()
                } else {
                    // When the error snackbar is shown, scrolling away from it dismisses the
                    // snackbar and resets status to DISPLAYING so paging can fire again.
                    if (!loading && dy > 0 &&  // If the user is scrolling up
                        fragment.errorSnackbar != null && lastVisiblePosition < lastPosition && fragment.errorSnackbar!!.isShown()) {
                        fragment.errorSnackbar!!.dismiss()
                        presenter.status = NotifStatus.DISPLAYING
                    } else {
                        if (!loading && dy < 0 &&  // if the user is scrolling down
                            fragment.errorSnackbar != null && fragment.errorSnackbar!!.isShown()
                        ) {
                            fragment.errorSnackbar!!.dismiss()
                            presenter.status = NotifStatus.DISPLAYING
                        }
                    }
                }
            }
        }
    }

    companion object {
        const val TYPE_BARCODE = 0
    }
}
