/*
 * Models the chosen address that ends the list flow as a sealed type whose subclass is picked by
 * the serialized "origin" property. "form" reads the address as an AddressModel, while "list"
 * reads it as the flat AddressData.
 */
package com.quanerex.android.addresses.core.framework.flox.events.data

import com.quanerex.android.addresses.core.model.AddressModel
import com.quanerex.android.commons.serialization.annotations.SubType
import com.quanerex.android.commons.serialization.annotations.SubTypes
import com.quanerex.android.commons.serialization.annotations.TypeInfo
import java.io.Serializable

/**
 * Data of "finish_addresses_list_flow": the address chosen, coming from the form (already a
 * model) or from the list.
 */
@TypeInfo(property = "origin")
@SubTypes(
    value = [
        SubType(name = "form", value = FinishedAddressesListFlowFromFormEventData::class),
        SubType(name = "list", value = FinishedAddressesListFlowFromListEventData::class)
    ]
)
/**
 * Being sealed, a when over its two subclasses needs no else branch.
 */
sealed class FinishAddressesListFlowEventData : Serializable {
    /**
     * Both origins carry optional extras, readable without knowing which subclass arrived.
     */
    abstract val extras: Map<String, Any>?
}

data class FinishedAddressesListFlowFromFormEventData(
    val address: AddressModel,
    override val extras: Map<String, Any>? = null
) : FinishAddressesListFlowEventData()

data class FinishedAddressesListFlowFromListEventData(
    val address: AddressData,
    override val extras: Map<String, Any>? = null
) : FinishAddressesListFlowEventData()
