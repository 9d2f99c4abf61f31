package com.quanerex.android.user_blocker.models

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.security_two_fa.faceauth.domine.data.model.ParcelableModelCreator

/**
 * BlockerInfo
 *
 * Class that have the params necessary to handle the navigation of the blockers
 * @property type: the current type of the blocker
 * @property link: deeplink that identify the action to be performed
 * @property primary: indicator if the current Blocker is the primary
 * @property secondary: indicator if the current Blocker is the secondary
 * @property extras: bundle of values necessary to complete the action of the current blocker
 * @property flags: flags to start the action activity configuration
 */
class BlockerInfo(
    val type: String,
    val link: String,
    val primary: Boolean,
    val secondary: Boolean,
    val locked: Boolean,
    val flags: Int,
    val extras: Bundle?
) : Parcelable {
    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<BlockerInfo> = ParcelableModelCreator<BlockerInfo>(17)

        /**
         * The blocker a remedy link opens: the link's type, target and intent flags, neither
         * primary, secondary nor locked, without extras.
         */
        @JvmStatic
        fun fromLinkable(linkable: com.quanerex.android.remedy.core.utils.Linkable): BlockerInfo =
            BlockerInfo(linkable.type, linkable.link, false, false, false, linkable.flags, null)
    }

    /**
     * convert current Object into a [BlockerBuilder]
     */
    fun toBuilder(): BlockerBuilder =
        BlockerBuilder(type, link)
            .also { builder ->
                builder.primary = primary
                builder.secondary = secondary
                builder.locked = locked
                builder.flags = flags
                // This goes through setExtras, so an empty bundle is dropped and the builder keeps
                // null.
                builder.setExtras(extras)
            }

    /**
     * Returning 0 declares that no special objects, such as file descriptors, are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The write order must match the order in which CREATOR reads the fields back. Booleans
        // travel as ints, 1 or 0.
        out.writeString(type)
        out.writeString(link)
        out.writeInt(if (primary) 1 else 0)
        out.writeInt(if (secondary) 1 else 0)
        out.writeInt(if (locked) 1 else 0)
        // this.flags is the blocker's intent flags, not the writeToParcel parameter that shadows
        // it.
        out.writeInt(this.flags)
        out.writeBundle(extras)
    }
}
