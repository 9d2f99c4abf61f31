/*
 * Holds the list of initiative models that Gson reads from the "context" key. Equality, hashing
 * and the text form all go through that list, so element order matters.
 */
package com.quanerex.android.commons.moduletracking.model

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class InitiativeCollection (

    @SerializedName("context")
    private var initiatives: List<InitiativeModel>
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InitiativeCollection) return false
        if (initiatives != other.initiatives) return false

        return true
    }

    override fun hashCode(): Int =
        initiatives.hashCode()

    override fun toString(): String = "InitiativeCollection(initiatives=$initiatives)"

}
