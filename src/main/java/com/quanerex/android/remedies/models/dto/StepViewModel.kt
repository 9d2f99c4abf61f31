/*
 * Parcelable state for a step screen: colour, two Asset lists, button actions, layout settings,
 * three flags and an optional loading Asset. writeToParcel and the Parcel constructor walk the
 * same ten fields in the same order, and StepViewModelCreator calls that constructor to unmarshal.
 * Both parcel methods are final, so a subclass cannot change the format or add fields to it.
 */
package com.quanerex.android.remedies.models.dto

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model

@Model
open class StepViewModel() : Parcelable {
    private var backgroundColor: String? = null
    private var assets: MutableList<Asset> = mutableListOf()
    private var hardcodedAssets: MutableList<Asset> = mutableListOf()
    private var actions: MutableList<ButtonActionModel> = mutableListOf()
    private var actionsStack: String? = null
    /**
     * Spacing defaults to 8 when not set and is written as a plain int.
     */
    private var actionsSpace: Int = 8
    private var clearPreviousActions: Boolean = false
    private var showCarousel: Boolean = false
    private var isError: Boolean = false
    private var loadingAsset: Asset? = null

    final override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here is the wire format; any reorder or insertion must be mirrored in the Parcel
     * constructor, or later fields are read from the wrong offsets.
     */
    final override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(backgroundColor)
        dest.writeList(assets)
        dest.writeList(hardcodedAssets)
        dest.writeList(actions)
        dest.writeString(actionsStack)
        dest.writeInt(actionsSpace)
        // Booleans travel as one byte each, 1 for true and 0 for false.
        dest.writeByte((if (clearPreviousActions) 1 else 0).toByte())
        dest.writeByte((if (showCarousel) 1 else 0).toByte())
        dest.writeByte((if (isError) 1 else 0).toByte())
        dest.writeParcelable(loadingAsset, flags)
    }

    /**
     * Delegating to this() runs the field initialisers first, so the three lists already exist
     * empty and readList appends the parcelled elements into them.
     */
    constructor(parcel: Parcel) : this() {
        backgroundColor = parcel.readString()
        parcel.readList(assets, Asset::class.java.classLoader)
        parcel.readList(hardcodedAssets, Asset::class.java.classLoader)
        parcel.readList(actions, ButtonActionModel::class.java.classLoader)
        actionsStack = parcel.readString()
        actionsSpace = parcel.readInt()
        // Any nonzero byte reads back as true, matching the 1/0 encoding on write.
        clearPreviousActions = parcel.readByte().toInt() != 0
        showCarousel = parcel.readByte().toInt() != 0
        isError = parcel.readByte().toInt() != 0
        // Read with Asset's class loader; a null written for loadingAsset comes back as null.
        loadingAsset = parcel.readParcelable(Asset::class.java.classLoader)
    }

    companion object {
        @JvmField
        val CREATOR = StepViewModelCreator()
    }
}
