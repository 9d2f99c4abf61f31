/*
 * Supplies the landing screen's tracker, bound to MelidataCore.INSTANCE, and the ways a user can
 * dismiss that screen.
 */
package com.quanerex.android.accountrecovery.ui.landing.tracking

import com.quanerex.android.accountrecovery.commons.ui.tracking.AccountRecoveryTracker
import com.quanerex.android.melidata.MelidataCore

class LandingTracker : AccountRecoveryTracker(MelidataCore.INSTANCE) {

    enum class DismissType {
        DECLINE_BUTTON,
        BACK_BUTTON,
        BACK_NATIVE;
    }

}
