/*
 * Turns an action entry that has a "deeplink" into a button that views that URI in a new task. The
 * base class puts the notification and the action into the intent as extras and wraps it in a
 * pending intent.
 */
package com.quanerex.android.notifications.actions

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.notifications.types.AbstractNotification

/**
 * Button that opens the deeplink of its "deeplink" entry.
 */
class DeeplinkingAction : AbstractNotificationAction {

    constructor(action: Map<String, String>) : super(action)

    private constructor(parcel: Parcel) : super(parcel)

    /**
     * A button is shown only when the base check (a non-empty title) and a non-empty deeplink both
     * pass.
     */
    override fun shouldCreateNotificationAction(context: Context): Boolean =
        super.shouldCreateNotificationAction(context) && !values["deeplink"].isNullOrEmpty()

    override fun createIntent(context: Context, notification: AbstractNotification): Intent? {
        val deeplink = values["deeplink"]
        // A null intent makes the base getNotificationAction return no action.
        if (deeplink.isNullOrEmpty()) {
            return null
        }
        return Intent(Intent.ACTION_VIEW, Uri.parse(deeplink)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    /**
     * Rebuilds the action from the values map that the base class wrote to the parcel.
     */
    companion object CREATOR : Parcelable.Creator<DeeplinkingAction> {
        override fun createFromParcel(parcel: Parcel) = DeeplinkingAction(parcel)
        override fun newArray(size: Int) = arrayOfNulls<DeeplinkingAction>(size)
    }
}
