package com.quanerex.android.scanner.base.ui

import android.os.Parcel
import android.os.Parcelable
import com.quanerex.android.remedy.unified_onboarding.dtos.challenge.ChallengeCreator
import java.io.Serializable

/**
 * The ScannerResult class, contains a list of the detected codes and the metadata of the analyzed image.
 */
class ScannerResult(

    /**
     * The {DataResult} list of the scanned contents.
     */
    val dataResult: ArrayList<DataResult> = ArrayList()
    ) : Parcelable, Serializable {
    /**
     * Reads the list written by writeTypedList; the cast assumes createTypedArrayList returns an
     * ArrayList.
     */
    constructor(parcel: Parcel) : this(
        parcel.createTypedArrayList(DataResult.CREATOR) as ArrayList<DataResult>
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Mutates this instance and returns it for chaining; no copy is made.
     */
    fun withDataResult(dataResult: DataResult): ScannerResult {
        this.dataResult.add(dataResult)
        return this
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(dataResult)
    }

    companion object {
        /**
         * Keep fixed so existing serialized results stay readable.
         */
        private const val serialVersionUID: Long = 8712657037908150306L

        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<ScannerResult?> = ChallengeCreator(18) as Parcelable.Creator<ScannerResult?>
    }
}
