/*
 * Holds the shared MelidataCore singleton for hub tracking.
 */
package com.quanerex.android.hub.tracking

import com.quanerex.android.melidata.MelidataCore

class HubTracking {

    val melidata: MelidataCore = MelidataCore.INSTANCE
}
