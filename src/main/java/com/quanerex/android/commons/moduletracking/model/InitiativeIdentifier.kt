/*
 * Wraps a single string key. Equality, hashing and the text form use that key alone, so two
 * identifiers with the same key behave the same in sets and maps.
 */
package com.quanerex.android.commons.moduletracking.model

import com.quanerex.android.commons.serialization.annotations.Model

@Model
class InitiativeIdentifier (

    private var key: String
) {
    override fun toString(): String = "InitiativeIdentifier(key=$key)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InitiativeIdentifier) return false
        if (key != other.key) return false

        return true
    }

    override fun hashCode(): Int =
        key.hashCode()


}
