/*
 * Picks a destination, from coordinates when both are present and otherwise from the address. It
 * then builds a navigation intent pinned to the Google Maps package. When no activity of that
 * package resolves, it clears the package and switches to a geo: URI that any maps app can take.
 * The intent starts in a new task, and the base class wraps it in a pending intent.
 */
package com.quanerex.android.notifications.actions

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.notifications.types.AbstractNotification

/**
 * Button that asks for directions to the place of its "latitude" and "longitude" entries (or to
 * its "address"), in Google Maps when installed, else in any maps app.
 */
class GoogleMapsLocationAction : AbstractNotificationAction {

    constructor(action: Map<String, String>) : super(action)

    private constructor(parcel: Parcel) : super(parcel)

    private fun destination(): String? {
        val latitude = values["latitude"]
        val longitude = values["longitude"]
        // For example, latitude "-34.6" and longitude "-58.4" give "-34.6,-58.4". If either is
        // null or empty, the "address" entry is used, which may itself be missing.
        return if (!latitude.isNullOrEmpty() && !longitude.isNullOrEmpty()) "$latitude,$longitude" else values["address"]
    }

    override fun shouldCreateNotificationAction(context: Context): Boolean =
        super.shouldCreateNotificationAction(context) && !destination().isNullOrEmpty()

    override fun createIntent(context: Context, notification: AbstractNotification): Intent? {
        val destination = destination()
        // A null intent makes the base getNotificationAction return no action.
        if (destination.isNullOrEmpty()) {
            return null
        }
        // Uri.encode keeps the destination as one query value. For example, the comma in
        // "-34.6,-58.4" becomes %2C and spaces in an address are escaped.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=" + Uri.encode(destination)))
        intent.setPackage(GOOGLE_MAPS_PACKAGE)
        // A null resolve means no activity in the Maps package can take this intent.
        if (intent.resolveActivity(context.packageManager) == null) {
            // The package must be cleared, or the geo: fallback would still be limited to Google
            // Maps.
            intent.setPackage(null)
            intent.data = Uri.parse("geo:0,0?q=" + Uri.encode(destination))
        }
        return intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    companion object CREATOR : Parcelable.Creator<GoogleMapsLocationAction> {
        private const val GOOGLE_MAPS_PACKAGE = "com.google.android.apps.maps"

        override fun createFromParcel(parcel: Parcel) = GoogleMapsLocationAction(parcel)
        override fun newArray(size: Int) = arrayOfNulls<GoogleMapsLocationAction>(size)
    }
}
