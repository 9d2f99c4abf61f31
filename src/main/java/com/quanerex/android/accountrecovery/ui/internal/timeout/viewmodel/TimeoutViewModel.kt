/*
 * Adds a tracking field to the base recovery view model; it defaults to a new TimeoutTracking and
 * can be replaced through the constructor.
 */
package com.quanerex.android.accountrecovery.ui.internal.timeout.viewmodel

import com.quanerex.android.accountrecovery.commons.ui.viewmodel.AccountRecoveryViewModel
import com.quanerex.android.accountrecovery.ui.internal.timeout.tracking.TimeoutTracking

internal class TimeoutViewModel(val tracking: TimeoutTracking = TimeoutTracking()) : AccountRecoveryViewModel()
