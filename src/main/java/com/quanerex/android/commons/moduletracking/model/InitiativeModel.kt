/*
 * Pairs a module name with an application name, which Gson reads from the "module" and
 * "application_name" keys. Both values are exposed through plain getters, and equality requires
 * both fields to match.
 */
package com.quanerex.android.commons.moduletracking.model

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

@Model
class InitiativeModel(

    @SerializedName("module")
    private var module: String,

    @SerializedName("application_name")
    private var applicationName: String
) {
    override fun toString(): String = "InitiativeModel(module=$module, applicationName=$applicationName)"

    fun getApplicationName(): String  = applicationName

    fun getModule(): String  = module

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InitiativeModel) return false
        if (module != other.module) return false
        if (applicationName != other.applicationName) return false

        return true
    }

    /**
     * Mixes the two hashes with a multiplier, so swapped values such as module "a" with app "b"
     * versus module "b" with app "a" usually hash differently.
     */
    override fun hashCode(): Int = 31 * module.hashCode() + applicationName.hashCode()

}
