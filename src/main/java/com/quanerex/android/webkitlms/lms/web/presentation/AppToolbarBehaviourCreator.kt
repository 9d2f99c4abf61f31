/*
 * Parcelable creator that rebuilds an AppToolbarBehaviour without reading the parcel, and sizes
 * nullable arrays for it.
 */
package com.quanerex.android.webkitlms.lms.web.presentation

import android.os.Parcel
import android.os.Parcelable

class AppToolbarBehaviourCreator: Parcelable.Creator<AppToolbarBehaviour> {
	override fun createFromParcel(parcel: Parcel) = AppToolbarBehaviour()

	override fun newArray(size: Int) = arrayOfNulls<AppToolbarBehaviour>(size)
}
