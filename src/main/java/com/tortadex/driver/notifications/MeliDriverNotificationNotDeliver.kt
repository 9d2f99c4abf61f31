/*
 * A notification that carries a connection, action type and shipment id. It can be built from a
 * push payload bundle or restored from a parcel, and it writes those three values after the
 * superclass state.
 */
package com.tortadex.driver.notifications

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.notifications.types.AbstractNotification
import android.os.Bundle

class MeliDriverNotificationNotDeliver : AbstractNotification {
    var connection: String? = null
    var actionType: String? = null
    var shipmentId: String? = null

    /**
     * Each key missing from the payload leaves its field null.
     */
    constructor(payload: Bundle) : super(payload) {
        connection = payload.getString(CONNECTION)
        actionType = payload.getString(ACTION_TYPE)
        shipmentId = payload.getString(SHIPMENT_ID)
    }

    /**
     * This must read in the order that writeToParcel writes: the superclass state first, then
     * connection, actionType and shipmentId.
     */
    constructor(parcel: Parcel) : super(parcel) {
        connection = parcel.readString()
        actionType = parcel.readString()
        shipmentId = parcel.readString()
    }

    override fun onNotificationOpen(context: Context) {

    }

    override fun toString(): String {
        return "MeliDriverNotificationNotDeliver(connection=$connection, actionType=$actionType, shipmentId=$shipmentId) ${super.toString()}"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(connection)
        dest.writeString(actionType)
        dest.writeString(shipmentId)
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Parcelable expects.
     * It also holds the payload key names used by the bundle constructor.
     */
    companion object CREATOR : Parcelable.Creator<MeliDriverNotificationNotDeliver> {
        const val CONNECTION = "connection"
        const val ACTION_TYPE = "action_type"
        const val SHIPMENT_ID = "shipment_id"

        override fun createFromParcel(parcel: Parcel): MeliDriverNotificationNotDeliver {
            return MeliDriverNotificationNotDeliver(parcel)
        }

        override fun newArray(size: Int): Array<MeliDriverNotificationNotDeliver?> {
            // This returns an array of the requested size with every slot null.
            return arrayOfNulls(size)
        }
    }
}
