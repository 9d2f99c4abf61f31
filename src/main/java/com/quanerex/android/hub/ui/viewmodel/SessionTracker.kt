/*
 * Wraps the shared MelidataCore instance, whose device id goes into request contexts.
 */
package com.quanerex.android.hub.ui.viewmodel

import com.quanerex.android.melidata.MelidataCore

class SessionTracker {

    val tracker: MelidataCore = MelidataCore.INSTANCE
}
