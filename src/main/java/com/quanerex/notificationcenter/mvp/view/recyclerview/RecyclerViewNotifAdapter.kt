/*
 * Backs the notification center list with a copy of the given notifications, plus a trailing
 * progress row while another page loads. Row kinds are told apart by position: indexes below
 * notifs.size are notifications, and the one at notifs.size is the progress row. NotifViewHolder
 * rebuilds every part of a row on each bind. Clicks post events on the default EventBus rather
 * than calling back into the screen.
 */
package com.quanerex.notificationcenter.mvp.view.recyclerview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quanerex.android.flox.engine.view_builders.error.MultiActionClickListener
import com.quanerex.notificationcenter.events.NotificationCenterPictureOpen
import com.quanerex.notificationcenter.events.NotificationCenterTap
import com.quanerex.notificationcenter.mvp.model.NotifDto
import com.quanerex.notificationcenter.mvp.model.bulletlist.NotifBulletListContentData
import com.quanerex.notificationcenter.mvp.model.purchase.NotifOrderContentData
import com.quanerex.notificationcenter.mvp.model.standard.NotifStandardContentData
import com.quanerex.notificationcenter.mvp.view.NotifCenterPictureView
import com.quanerex.notificationcenter.mvp.view.viewholders.NotifAbstractViewHolder
import com.quanerex.notificationcenter.mvp.view.viewholders.ViewBuilder
import com.tortadex.driver.R
import de.greenrobot.event.EventBus

/**
 * The notification center list: one row per notification of [notifs] and, while the next page
 * loads, a progress row at the end. A tap on a row, on its picture or on one of its action buttons
 * is posted on the event bus for the presenter.
 */
class RecyclerViewNotifAdapter(notifications: List<NotifDto>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A copy of the constructor list, so later changes to the caller's list do not reach the
     * adapter. Code that changes notifs must notify the adapter itself.
     */
    @JvmField
    val notifs: ArrayList<NotifDto> = ArrayList(notifications)

    private var loading = false

    /**
     * The progress row sits at index notifs.size, so turn loading off before appending a new page;
     * otherwise the removal is notified at the new end instead of where the row was. Repeated
     * calls with the same value notify nothing.
     */
    fun setLoading(loading: Boolean) {
        if (this.loading == loading) {
            return
        }
        this.loading = loading
        if (loading) {
            notifyItemInserted(notifs.size)
        } else {
            notifyItemRemoved(notifs.size)
        }
    }

    /**
     * One extra item while loading, so 20 notifications give 21 items.
     */
    override fun getItemCount(): Int = notifs.size + if (loading) 1 else 0

    override fun getItemViewType(position: Int): Int = if (position < notifs.size) TYPE_NOTIF else TYPE_LOADING

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_LOADING) {
            val progressBar = ProgressBar(parent.context)
            progressBar.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // A bare holder; onBindViewHolder skips it since it is not a NotifAbstractViewHolder.
            return object : RecyclerView.ViewHolder(progressBar) {}
        }
        return NotifViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.notifcenter_row, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is NotifAbstractViewHolder) {
            holder.bind(notifs[position])
        }
    }

    /**
     * A notification row: title, text, date, picture, bullets and action buttons, each shown only
     * when the notification's content has it. Read notifications are dimmed.
     */
    class NotifViewHolder(itemView: View) : NotifAbstractViewHolder(itemView) {
        private val title: TextView = itemView.findViewById(R.id.notifcenter_row_title)
        private val text: TextView = itemView.findViewById(R.id.notifcenter_row_text)
        private val date: TextView = itemView.findViewById(R.id.notifcenter_row_date)
        private val picture: NotifCenterPictureView = itemView.findViewById(R.id.notifcenter_row_picture)
        private val placeholder: NotifCenterPictureView = itemView.findViewById(R.id.notifcenter_row_placeholder)
        private val bullets: LinearLayout = itemView.findViewById(R.id.notifcenter_row_bullets)
        private val actions: LinearLayout = itemView.findViewById(R.id.notifcenter_row_actions)

        override fun bind(notifDto: NotifDto) {
            val data = notifDto.contentData
            // Holders are recycled, so alpha is set both ways; a read row is drawn at 60% opacity.
            itemView.alpha = if (notifDto.isWatched) READ_ALPHA else 1f
            itemView.setOnClickListener {
                EventBus.getDefault().post(NotificationCenterTap(it.context, notifDto))
            }

            // Every view's visibility is set on each bind for the same reason, so nothing from an
            // earlier row shows in this one.
            title.visibility = if (data?.title == null) View.GONE else View.VISIBLE
            ViewBuilder.buildStandadLayout(title, data?.title)

            // Only standard and order contents carry a body text; other kinds hide the text view.
            val label = when (data) {
                is NotifStandardContentData -> data.text
                is NotifOrderContentData -> data.text
                else -> null
            }
            text.visibility = if (label == null) View.GONE else View.VISIBLE
            ViewBuilder.buildStandadLayout(text, label)

            val dateDetail = data?.dateDetail
            date.visibility = if (dateDetail.isNullOrEmpty()) View.GONE else View.VISIBLE
            date.text = dateDetail

            // Both picture views start hidden. buildPictureLayout decides which, if any, to show,
            // and the click reads the notification back from the clicked view's tag.
            picture.visibility = View.GONE
            placeholder.visibility = View.GONE
            ViewBuilder.buildPictureLayout(picture, placeholder, notifDto) { view ->
                EventBus.getDefault().post(NotificationCenterPictureOpen(view.context, view.tag as NotifDto))
            }

            val bulletList = when (data) {
                is NotifBulletListContentData -> data.bullets
                is NotifOrderContentData -> data.bullets
                else -> null
            }
            // Cleared first so a recycled row does not keep the previous notification's bullets;
            // the list is then sized and filled in two steps.
            bullets.removeAllViews()
            if (bulletList.isNullOrEmpty()) {
                bullets.visibility = View.GONE
            } else {
                bullets.visibility = View.VISIBLE
                ViewBuilder.createBulletList(bullets, bulletList.size)
                ViewBuilder.updateBulletList(bullets, bulletList)
            }

            actions.removeAllViews()
            // A null content or action list gives no buttons and hides the container.
            val actionList = data?.actions.orEmpty()
            actions.visibility = if (actionList.isEmpty()) View.GONE else View.VISIBLE
            for (action in actionList) {
                val button = Button(itemView.context)
                button.text = action.label
                // Each button's listener carries this holder, the notification, its action and the
                // ACTION_CLICK kind.
                button.setOnClickListener(MultiActionClickListener(this, notifDto, action, ACTION_CLICK))
                actions.addView(button)
            }
        }
    }

    private companion object {
        const val TYPE_NOTIF = 0
        const val TYPE_LOADING = 1
        const val READ_ALPHA = 0.6f

        /** The MultiActionClickListener kind that posts NotificationCenterActionOpen. */
        const val ACTION_CLICK = 4
    }
}
