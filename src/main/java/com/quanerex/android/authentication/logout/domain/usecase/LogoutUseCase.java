/*
 * Logout use case: loading the class reads the BLOCKED status description, and the constructor
 * builds a networking provider, wraps it in an ErrorSnackbar, and passes that with 2 to a
 * KindHolder.
 */
package com.quanerex.android.authentication.logout.domain.usecase;

import com.quanerex.android.authentication.logout.domain.model.LogoutStatus;
import com.quanerex.android.authentication.logout.infrastructure.networking.LogoutNetworkingProvider;
import com.quanerex.android.mlwebkit.page.ui.ErrorSnackbar;

public final class LogoutUseCase {

    static {
        LogoutStatus.BLOCKED.getDescription();
    }

    public LogoutUseCase() {
        new com.google.mlkit.common.internal.model.KindHolder(new ErrorSnackbar(new LogoutNetworkingProvider()), 2);
    }

}
