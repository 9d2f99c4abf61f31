/*
 * Holds one autocomplete suggestion: optional text, title and description, an arbitrary payload in
 * data, and the events listed in onSelected. It is an immutable value type whose equality, hash
 * and string form are written out by hand over all five properties.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.data

import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import java.io.Serializable

@Model
class InputAutoCompleteSuggestionData(
    val text: String? = null,
    val title: String? = null,
    val description: String? = null,
    val data: Any? = null,
    val onSelected: List<FloxEvent<*>> = listOf()
): Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InputAutoCompleteSuggestionData) return false

        if (text != other.text) return false
        if (title != other.title) return false
        if (description != other.description) return false
        // data is typed Any?, so this comparison uses whatever equals the payload's runtime class
        // provides; two distinct objects that only inherit identity equality compare unequal.
        if (data != other.data) return false
        if (onSelected != other.onSelected) return false

        return true
    }

    override fun hashCode(): Int {
        var result = text?.hashCode() ?: 0
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (data?.hashCode() ?: 0)
        result = 31 * result + onSelected.hashCode()
        return result
    }

    override fun toString(): String {
        return "InputAutoCompleteSuggestionData(text=$text, title=$title, description=$description" +
                ", data=$data, onSelected=$onSelected)"
    }
}
