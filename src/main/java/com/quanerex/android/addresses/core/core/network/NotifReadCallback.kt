package com.quanerex.android.addresses.core.core.network

import com.quanerex.notificationcenter.mvp.model.NotifDto
import com.quanerex.notificationcenter.mvp.presenter.NotificationCenterPresenter
import com.quanerex.notificationcenter.mvp.view.NotifCenterFragment
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The answer to reading a pending notification of the notification center (its detail request
 * marks it read on the server): on success the notification is marked watched, leaves the
 * presenter's pending set and its row is redrawn; on a failure it stays pending, so the next
 * resume tries again.
 */
class NotifReadCallback(
    private val presenter: NotificationCenterPresenter,
    private val notif: NotifDto
) : Callback<NotifDto> {

    override fun onResponse(call: Call<NotifDto>, response: Response<NotifDto>) {
        if (!response.isSuccessful) {
            return
        }
        notif.markAsWatched()
        presenter.pendingNotifs.remove(notif)
        if (presenter.isViewAttached()) {
            val index = presenter.displayedNotifs?.indexOf(notif) ?: -1
            if (index != -1) {
                (presenter.getView() as NotifCenterFragment).getNotifAdapter()?.notifyItemChanged(index)
            }
        }
    }

    override fun onFailure(call: Call<NotifDto>, t: Throwable) {
        // Left in the pending set: the next onResume sends it again.
    }
}
