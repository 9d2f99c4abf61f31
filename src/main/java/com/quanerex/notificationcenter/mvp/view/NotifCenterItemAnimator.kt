package com.quanerex.notificationcenter.mvp.view

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import com.quanerex.notificationcenter.mvp.presenter.NotificationCenterPresenter.NotifStatus

/**
 * The notification list's item animator: a row whose notification changes (read) is redrawn in
 * place, with no cross-fade, and once the last row has been swiped away the fragment shows its
 * empty state.
 */
class NotifCenterItemAnimator(private val fragment: NotifCenterFragment) : DefaultItemAnimator() {

    override fun canReuseUpdatedViewHolder(viewHolder: RecyclerView.ViewHolder, payloads: MutableList<Any>): Boolean = true

    override fun onRemoveFinished(item: RecyclerView.ViewHolder) {
        super.onRemoveFinished(item)
        val adapter = fragment.getNotifAdapter()
        if (adapter != null && adapter.itemCount == 0 && fragment.isAdded) {
            fragment.showEmptyState()
            fragment.getPresenter().status = NotifStatus.SHOWING_ZRP
        }
    }
}
