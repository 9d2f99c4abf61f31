/*
 * Defines the flat, serializable address that flox events carry and converts the nested
 * AddressModel into it. toAddressData copies the plain fields one to one and lifts the contact
 * name and phone out of contactInfo. It moves the geolocation's type, date, source and coordinates
 * into fields of their own, and turns the delivery type and each administrative level into their
 * data forms. contactInfo, administrativeLevels and geolocation are non-null in the model, so they
 * are read without null checks. Every AddressData field is nullable with a null default, so any
 * part the model lacks simply stays null.
 */
package com.quanerex.android.addresses.core.framework.flox.events.data

import com.quanerex.android.addresses.core.model.AddressModel
import com.quanerex.android.addresses.core.model.AdministrativeLevelModel
import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

/** An address as flox events carry it, flat: contact, levels and geolocation side by side. */
@Model
data class AddressData(
    val id: String? = null,
    val userId: String? = null,
    val contact: String? = null,
    val phone: String? = null,
    val addressLine: String? = null,
    val floor: String? = null,
    val apartment: String? = null,
    val streetNumber: String? = null,
    val streetName: String? = null,
    val zipCode: String? = null,
    val deliveryType: DeliveryTypeData? = null,
    val country: AdministrativeLevelData? = null,
    val state: AdministrativeLevelData? = null,
    val city: AdministrativeLevelData? = null,
    val neighborhood: AdministrativeLevelData? = null,
    val municipality: AdministrativeLevelData? = null,
    val searchLocation: AdministrativeLevelsData? = null,
    val comment: String? = null,
    val between: String? = null,
    val references: String? = null,
    val additionalInfo: String? = null,
    val openHours: String? = null,
    val geolocationType: String? = null,
    val geolocationLastUpdated: java.util.Date? = null,
    val geolocationSource: String? = null,
    val latitude: Float? = null,
    val longitude: Float? = null,
    val status: String? = null,
    val dateCreated: String? = null,
    val lastUpdated: String? = null,
    val normalized: Boolean? = null
) : Serializable

/** The flat flox form of an address model: contact, levels and geolocation spread into fields. */
fun AddressModel.toAddressData(): AddressData = AddressData(
    id = id,
    userId = userId,
    contact = contactInfo.name,
    phone = contactInfo.phone,
    addressLine = addressLine,
    floor = floor,
    apartment = apartment,
    streetNumber = streetNumber,
    streetName = streetName,
    zipCode = zipCode,
    deliveryType = deliveryType?.let { DeliveryTypeData(it.key, it.value) },
    country = administrativeLevels.country?.toData(),
    state = administrativeLevels.state?.toData(),
    city = administrativeLevels.city?.toData(),
    neighborhood = administrativeLevels.neighborhood?.toData(),
    municipality = administrativeLevels.municipality?.toData(),
    searchLocation = searchLocation?.let {
        // searchLocation may be null in the model and then maps to null. When present, each of its
        // five levels converts on its own, and a missing level stays null. Arguments go by
        // position in AdministrativeLevelsData's order: country, state, city, neighborhood,
        // municipality.
        AdministrativeLevelsData(
            it.country?.toData(),
            it.state?.toData(),
            it.city?.toData(),
            it.neighborhood?.toData(),
            it.municipality?.toData()
        )
    },
    comment = comment,
    between = between,
    references = references,
    additionalInfo = additionalInfo,
    openHours = openHours,
    geolocationType = geolocation.type,
    geolocationLastUpdated = geolocation.lastUpdated,
    geolocationSource = geolocation.source,
    latitude = geolocation.latitude,
    longitude = geolocation.longitude,
    status = status,
    dateCreated = dateCreated,
    lastUpdated = lastUpdated,
    normalized = normalized
)

/**
 * Keeps just id and name, the two fields both level types have; it serves the address's own levels
 * and those of its search location.
 */
private fun AdministrativeLevelModel.toData() = AdministrativeLevelData(id, name)
