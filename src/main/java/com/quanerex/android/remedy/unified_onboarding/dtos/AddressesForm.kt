/*
 * Carries an address-form component's initiative, site, optional address id and form settings on
 * top of the OUComponent base fields, and moves them through an Android Parcel. The Parcel
 * constructor must read exactly what writeToParcel writes, in the same order: base fields via
 * super, then initiative, site, an int presence flag and, only when the flag is set, the long id.
 * CREATOR rebuilds instances through the Parcel constructor.
 */
package com.quanerex.android.remedy.unified_onboarding.dtos

import android.os.Parcel
import android.os.Parcelable

import com.quanerex.android.commons.serialization.annotations.Model

@Model
class AddressesForm : OUComponent {
    val initiative: String
    val site: String
    val addressId: Long?
    val formConfigurations: Map<String, Any>

    constructor(
        id: String,
        type: String,
        trackId: String,
        validations: List<Validation>,
        initiative: String,
        site: String,
        addressId: Long?,
        formConfigurations: Map<String, Any>
    ) : super(id, type, trackId, validations) {
        this.initiative = initiative
        this.site = site
        this.addressId = addressId
        this.formConfigurations = formConfigurations
    }

    // formConfigurations is not written to the parcel, so it is restored empty
    constructor(parcel: Parcel) : super(parcel) {
        // The !! throws if a null string comes back; writeToParcel writes these non-null
        // properties, so a parcel it produced yields strings here.
        initiative = parcel.readString()!!
        site = parcel.readString()!!
        // A flag of 0 means no long follows. For example, a null id is written as just 0, while id
        // 42 is written as 1 then 42.
        addressId = if (parcel.readInt() != 0) parcel.readLong() else null
        formConfigurations = emptyMap()
    }

    override fun toString(): String {
        return "AddressesForm{id='$id', type='$type', track_id='$trackId', initiative='$initiative'" +
            ", site='$site', address_id='$addressId', form_configurations='$formConfigurations'}"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeString(initiative)
        parcel.writeString(site)
        parcel.writeInt(if (addressId != null) 1 else 0)
        // addressId is a val, so the smart cast to Long works here; the long is written only after
        // a flag of 1.
        if (addressId != null) {
            parcel.writeLong(addressId)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AddressesForm> = object : Parcelable.Creator<AddressesForm> {
            override fun createFromParcel(parcel: Parcel): AddressesForm {
                return AddressesForm(parcel)
            }

            override fun newArray(size: Int): Array<AddressesForm?> {
                return arrayOfNulls(size)
            }
        }
    }
}
