/*
 * Parcelable creator that rebuilds an ExtraToolbarBehaviour without reading the parcel, and makes
 * nullable arrays of the requested size.
 */
package com.quanerex.android.webkitlms.lms.web.presentation

import android.os.Parcel
import android.os.Parcelable

class ExtraToolbarBehaviourCreator: Parcelable.Creator<ExtraToolbarBehaviour> {
	override fun createFromParcel(parcel: Parcel) = ExtraToolbarBehaviour()

	override fun newArray(size: Int) = arrayOfNulls<ExtraToolbarBehaviour>(size)
}
