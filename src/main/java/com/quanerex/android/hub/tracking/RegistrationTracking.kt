/*
 * Exposes the MelidataCore singleton and the registration entity name, which is the string form of
 * PF in lowercase.
 */
package com.quanerex.android.hub.tracking

import com.quanerex.android.hub.data.model.RegistrationEntity
import com.quanerex.android.melidata.MelidataCore

internal class RegistrationTracking {

    val melidata: MelidataCore = MelidataCore.INSTANCE
    companion object {
        val registrationEntity = RegistrationEntity.PF.toString().lowercase()

    }
}
