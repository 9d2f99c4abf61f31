/*
 * Parcelable user record holding an id and whether the account needs manual review, written as the
 * id string followed by the flag.
 */
package com.quanerex.android.accountrecovery.data.model

import android.os.Parcel
import android.os.Parcelable
import com.tortadex.driver.view.components.selectors.ParcelCreator
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class User(
    val id: String,
    val requiresManualReview: Boolean
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(id)
            // The flag is stored as an int, 1 for true and 0 for false, so the reader must turn it
            // back into a Boolean.
            writeInt(if (requiresManualReview) 1 else 0)
        }
    }
    
    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<User> = ParcelCreator<User>(8)
    }
}
