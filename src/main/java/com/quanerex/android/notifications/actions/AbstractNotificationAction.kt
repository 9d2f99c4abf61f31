package com.quanerex.android.notifications.actions

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import androidx.core.app.NotificationCompat
import com.quanerex.android.notifications.commons.utils.NotificationUtilsRefactoring
import com.quanerex.android.notifications.types.AbstractNotification

/**
 * A button of a notification, built from one entry of the payload's "actions" list (see
 * NotificationManager.newNotificationActionInstance): "type" picks the subclass, "id" names the
 * action in tracks, "title" is the button's text. Subclasses say what the button opens.
 */
abstract class AbstractNotificationAction : Parcelable {

    val actionId: String?
    val title: String?
    protected val values: HashMap<String, String>

    constructor(action: Map<String, String>) {
        values = HashMap(action)
        actionId = action["id"]
        title = action["title"]
    }

    protected constructor(parcel: Parcel) {
        @Suppress("UNCHECKED_CAST")
        values = parcel.readSerializable() as HashMap<String, String>
        actionId = values["id"]
        title = values["title"]
    }

    /** The intent the button starts, or null when the action has nothing to open. */
    protected abstract fun createIntent(context: Context, notification: AbstractNotification): Intent?

    /**
     * Runs when the button's intent reaches NotificationContentHandler; an action whose intent
     * opens another screen never gets here.
     */
    open fun onActionSelected(context: Context, notification: AbstractNotification) {
        notification.onNotificationOpen(context)
    }

    /** An action without a title, or that cannot open anything, gets no button. */
    open fun shouldCreateNotificationAction(context: Context): Boolean = !title.isNullOrEmpty()

    open fun getNotificationAction(context: Context, notification: AbstractNotification): NotificationCompat.Action? {
        val intent = createIntent(context, notification) ?: return null
        intent.putExtra("notification_instance", notification)
        intent.putExtra("notification_action_instance", this)
        val pendingIntent = PendingIntent.getActivity(
            context,
            (notification.notificationId + actionId).hashCode(),
            intent,
            NotificationUtilsRefactoring.getPendingIntentFlags(false)
        )
        return NotificationCompat.Action(0, title, pendingIntent)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(values)
    }

    override fun toString(): String = "${javaClass.simpleName}{values=$values}"
}
