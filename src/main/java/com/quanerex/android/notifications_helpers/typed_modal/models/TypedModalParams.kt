/*
 * Carries five modal settings through a Parcel. writeToParcel writes them in a fixed order, and
 * CREATOR.createFromParcel reads them back in that same order, so both sides must change together.
 */
package com.quanerex.android.notifications_helpers.typed_modal.models

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.notifications_helpers.notifications_permissions.models.ModalKeys
import com.quanerex.android.notifications_helpers.typed_modal.utils.ModalViewType

class TypedModalParams(
    val modalContext: String,
    val viewType: ModalViewType,
    val code: Int,
    val level: Int,
    val enabled: Boolean
) : ModalKeys() {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(modalContext)
        out.writeString(viewType.name)
        out.writeInt(code)
        out.writeInt(level)
        // Boolean is written as 1 or 0; the reader treats any nonzero int as true.
        out.writeInt(if (enabled) 1 else 0)
    }

    override fun describeContents() = 0
    companion object CREATOR : Parcelable.Creator<TypedModalParams> {
        override fun createFromParcel(parcel: Parcel): TypedModalParams = parcel.run {
            // A null viewType string becomes an empty name, and valueOf throws
            // IllegalArgumentException for it or for any unknown name.
            TypedModalParams(
                readString() ?: String(),
                ModalViewType.valueOf(readString() ?: String()),
                readInt(),
                readInt(),
                readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<TypedModalParams?> = arrayOfNulls(size)
    }
}
