/*
 * Provides one Parcelable.Creator implementation for many model classes, with typeIndex choosing
 * which class createFromParcel builds and which element type newArray allocates. Both methods
 * share one index table. For example, index 1 yields an AddressesForm built from its Parcel
 * constructor and an Array<AddressesForm?>. Each branch hands the parcel to that class's Parcel
 * constructor, which reads the fields in the order its writeToParcel wrote them.
 */
package com.quanerex.android.remedy.unified_onboarding.dtos

import android.os.Parcel
import android.os.Parcelable

import com.quanerex.android.remedy.unified_onboarding.dtos.challenge.OUChallenge
import com.quanerex.android.remedy.unified_onboarding.dtos.challenge.OULogo

// Shared creator; typeIndex selects the model type to create
class ModelCreator(@JvmField val typeIndex: Int) : Parcelable.Creator<Any> {
    /**
     * parcel is declared nullable, but every branch applies !!, so a null parcel throws
     * NullPointerException; a non-null object is always returned.
     */
    override fun createFromParcel(parcel: Parcel?): Any {
        // Indexes 0 to 28 map to named classes. Any other value, negatives included, falls to else
        // and reads the parcel as an OULogo, so a wrong index does not fail here but misreads the
        // data.
        return when (typeIndex) {
            0 -> Action(parcel!!)
            1 -> AddressesForm(parcel!!)
            2 -> AutocompleteData(parcel!!)
            3 -> MapVisibility(parcel!!)
            4 -> Component(parcel!!)
            5 -> Data(parcel!!)
            6 -> Engine(parcel!!)
            7 -> Explanation(parcel!!)
            8 -> Logo(parcel!!)
            9 -> Moderation(parcel!!)
            10 -> OUComponent(parcel!!)
            11 -> OUError(parcel!!)
            12 -> Option(parcel!!)
            13 -> OptionsGroup(parcel!!)
            14 -> Place(parcel!!)
            15 -> PlaceDetail(parcel!!)
            16 -> Prediction(parcel!!)
            17 -> PredictionsList(parcel!!)
            18 -> Progress(parcel!!)
            19 -> ReviewItem(parcel!!)
            20 -> ReviewItems(parcel!!)
            21 -> ReviewList(parcel!!)
            22 -> Searchable(parcel!!)
            23 -> UserIdentificationInput(parcel!!)
            24 -> UserInput(parcel!!)
            25 -> Location2(parcel!!)
            26 -> UserSchedule(parcel!!)
            27 -> Validation(parcel!!)
            28 -> OUChallenge(parcel!!)
            else -> OULogo(parcel!!)
        }
    }

    /**
     * This must keep the same index-to-class mapping as createFromParcel, so a new type needs the
     * same index in both when blocks; the returned array holds only nulls.
     */
    override fun newArray(size: Int): Array<out Any?> {
        return when (typeIndex) {
            0 -> arrayOfNulls<Action?>(size)
            1 -> arrayOfNulls<AddressesForm?>(size)
            2 -> arrayOfNulls<AutocompleteData?>(size)
            3 -> arrayOfNulls<MapVisibility?>(size)
            4 -> arrayOfNulls<Component?>(size)
            5 -> arrayOfNulls<Data?>(size)
            6 -> arrayOfNulls<Engine?>(size)
            7 -> arrayOfNulls<Explanation?>(size)
            8 -> arrayOfNulls<Logo?>(size)
            9 -> arrayOfNulls<Moderation?>(size)
            10 -> arrayOfNulls<OUComponent?>(size)
            11 -> arrayOfNulls<OUError?>(size)
            12 -> arrayOfNulls<Option?>(size)
            13 -> arrayOfNulls<OptionsGroup?>(size)
            14 -> arrayOfNulls<Place?>(size)
            15 -> arrayOfNulls<PlaceDetail?>(size)
            16 -> arrayOfNulls<Prediction?>(size)
            17 -> arrayOfNulls<PredictionsList?>(size)
            18 -> arrayOfNulls<Progress?>(size)
            19 -> arrayOfNulls<ReviewItem?>(size)
            20 -> arrayOfNulls<ReviewItems?>(size)
            21 -> arrayOfNulls<ReviewList?>(size)
            22 -> arrayOfNulls<Searchable?>(size)
            23 -> arrayOfNulls<UserIdentificationInput?>(size)
            24 -> arrayOfNulls<UserInput?>(size)
            25 -> arrayOfNulls<Location2?>(size)
            26 -> arrayOfNulls<UserSchedule?>(size)
            27 -> arrayOfNulls<Validation?>(size)
            28 -> arrayOfNulls<OUChallenge?>(size)
            else -> arrayOfNulls<OULogo?>(size)
        }
    }
}
