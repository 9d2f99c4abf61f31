/*
 * Passes MelidataCore.INSTANCE to AccountRecoveryTracker as the congrats tracker, adding no
 * behavior of its own.
 */
package com.quanerex.android.accountrecovery.ui.internal.congrats.tracking

import com.quanerex.android.accountrecovery.commons.ui.tracking.AccountRecoveryTracker
import com.quanerex.android.melidata.MelidataCore

class CongratsTracker : AccountRecoveryTracker(MelidataCore.INSTANCE)
