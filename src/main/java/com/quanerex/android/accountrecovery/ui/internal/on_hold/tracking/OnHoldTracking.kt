/*
 * Declares a tracker subclass that adds nothing and fixes the base tracker's backend to
 * MelidataCore.INSTANCE.
 */
package com.quanerex.android.accountrecovery.ui.internal.on_hold.tracking

import com.quanerex.android.accountrecovery.commons.ui.tracking.AccountRecoveryTracker
import com.quanerex.android.melidata.MelidataCore

internal class OnHoldTracking : AccountRecoveryTracker(MelidataCore.INSTANCE)
