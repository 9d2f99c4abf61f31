/*
 * Sets up ReauthBaseViewModel for the bridge case and adds nothing beyond a constructor that
 * forwards its arguments.
 */
package com.quanerex.android.security.native_reauth.ui.reauth_bridge;

import com.quanerex.android.security.native_reauth.domain.OperationInformation;
import com.quanerex.android.security.native_reauth.melidata.ReauthTracker;
import com.quanerex.android.security.native_reauth.ui.ReauthBaseViewModel;

public final class BridgeReauthFlow extends ReauthBaseViewModel {

    public BridgeReauthFlow(
            final OperationInformation information,
            final ReauthTracker reauthTracker
    ) {
        // The third superclass argument is null and the fourth is the literal bridge.
        super(information, reauthTracker, null, "bridge");
    }
}
