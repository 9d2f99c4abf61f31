/*
 * Holds a challenge screen made of a progress indicator, an optional explanation, a list of
 * components and a main action. Components are kept as a Gson JsonArray rather than typed objects.
 * The typed constructor converts a List<OUComponent> into a JSON tree, and in a parcel the array
 * travels as a JSON string that the Parcel constructor parses back. Base fields go through super
 * first, then progress, explanation, components and mainAction, in the same order on write and
 * read; CREATOR rebuilds through the Parcel constructor.
 */
package com.quanerex.android.remedy.unified_onboarding.dtos.challenge

import com.quanerex.android.commons.serialization.SerializationManager
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.JsonArray
import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.remedy.unified_onboarding.dtos.Action
import com.quanerex.android.remedy.unified_onboarding.dtos.Explanation
import com.quanerex.android.remedy.unified_onboarding.dtos.OUComponent
import com.quanerex.android.remedy.unified_onboarding.dtos.OUError
import com.quanerex.android.remedy.unified_onboarding.dtos.Progress
import com.quanerex.android.remedy.unified_onboarding.dtos.Validation

@Model
class OUMultiComponent : OUChallenge {
    val progress: Progress
    /**
     * The typed constructor requires an Explanation, but the Parcel constructor reads this without
     * !!, so a null written to the parcel comes back as null.
     */
    val explanation: Explanation?

    @SerializedName(value = "components", alternate = ["inputs"])
    val components: JsonArray
    val mainAction: Action

    constructor(
        progress: Progress,
        explanation: Explanation,
        components: List<OUComponent>,
        mainAction: Action,
        token: String?,
        trackId: String = "",
        trackInitiative: String = "",
        isLastChallenge: Boolean = false,
        validations: List<Validation> = emptyList(),
        errors: List<OUError>? = null
    ) : super(token, trackId, trackInitiative, isLastChallenge, validations, errors) {
        this.progress = progress
        this.explanation = explanation
        // The shared Gson instance serializes the list, and a List always becomes a JSON array, so
        // asJsonArray holds.
        this.components = SerializationManager.getGson().toJsonTree(components).asJsonArray
        this.mainAction = mainAction
    }

    constructor(parcel: Parcel) : super(parcel) {
        progress = parcel.readParcelable(Progress::class.java.classLoader)!!
        // There is no !! here, so a null explanation written by writeParcelable is restored as
        // null rather than throwing.
        explanation = parcel.readParcelable(Explanation::class.java.classLoader)
        // components are parcelled as a JSON string
        components = SerializationManager.getGson().fromJson(parcel.readString(), JsonArray::class.java)
        mainAction = parcel.readParcelable(Action::class.java.classLoader)!!
    }

    override fun toString(): String {
        return "OUMultiInput{" +
            "token='$token', track_id='$trackId', track_initiative='$trackInitiative', " +
            "progress='$progress', explanation='$explanation', action='$mainAction', " +
            "components='$components', validations='$validations'}"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeParcelable(progress, flags)
        parcel.writeParcelable(explanation, flags)
        // The same shared Gson instance turns the array into a string here and parses it back in
        // the Parcel constructor, so the two sides stay in one format.
        parcel.writeString(SerializationManager.getGson().toJson(components))
        parcel.writeParcelable(mainAction, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OUMultiComponent> = object : Parcelable.Creator<OUMultiComponent> {
            override fun createFromParcel(parcel: Parcel): OUMultiComponent {
                return OUMultiComponent(parcel)
            }

            override fun newArray(size: Int): Array<OUMultiComponent?> {
                return arrayOfNulls(size)
            }
        }
    }
}
