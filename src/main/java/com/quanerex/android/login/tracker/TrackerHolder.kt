/*
 * Exposes the shared MelidataCore singleton instance as a read-only property.
 */
package com.quanerex.android.login.tracker

import com.quanerex.android.melidata.MelidataCore

internal class TrackerHolder {

    val tracker: MelidataCore = MelidataCore.INSTANCE
}
