/*
 * Holds the congrats tracker, which defaults to a new CongratsTracker, and a mutable recovery
 * attempt status that stays null until a caller assigns it.
 */
package com.quanerex.android.accountrecovery.ui.internal.congrats.viewmodel

import com.quanerex.android.accountrecovery.commons.ui.viewmodel.AccountRecoveryViewModel
import com.quanerex.android.accountrecovery.data.model.RecoveryAttemptStatusResponse
import com.quanerex.android.accountrecovery.ui.internal.congrats.tracking.CongratsTracker

class CongratsViewModel(val tracker: CongratsTracker = CongratsTracker()) : AccountRecoveryViewModel() {
    var recoveryAttemptStatus: RecoveryAttemptStatusResponse? = null
}
