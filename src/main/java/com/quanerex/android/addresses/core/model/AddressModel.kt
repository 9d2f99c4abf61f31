package com.quanerex.android.addresses.core.model

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

/** An address of the user as the addresses flow returns it. */
@Model
data class AddressModel(
    val id: String? = null,
    val userId: String? = null,
    val contactInfo: ContactInfoModel = ContactInfoModel(),
    val zipCode: String? = null,
    val deliveryType: DeliveryTypeModel? = null,
    val administrativeLevels: AdministrativeLevelsModel = AdministrativeLevelsModel(),
    val searchLocation: AdministrativeLevelsModel? = null,
    val streetName: String? = null,
    val streetNumber: String? = null,
    val addressLine: String? = null,
    val geolocation: GeolocationModel = GeolocationModel(),
    val apartment: String? = null,
    val floor: String? = null,
    val references: String? = null,
    val comment: String? = null,
    val between: String? = null,
    val additionalInfo: String? = null,
    val openHours: String? = null,
    val dateCreated: String? = null,
    val lastUpdated: String? = null,
    val normalized: Boolean? = null,
    val status: String? = null
) : Serializable
