/*
 * Click handler for the account recovery main button. It tracks the recovery event through the
 * screen, then starts the prepared intent for a result with request code 4592 when some activity
 * can handle it. When none can, a non-external target is reported to CrashReporter while an
 * external one fails silently. After tracking, nothing happens if the fragment has no activity.
 */
package com.quanerex.android.registration.core.view.account_recovery;

import android.content.Intent;
import android.view.View;

import com.quanerex.android.commons.crashtracking.CrashReporter;
import com.quanerex.android.commons.crashtracking.TrackableException;
import com.quanerex.android.registration.core.model.AccountRecovery;

public final class AccountRecoveryClickListener implements View.OnClickListener {

    public final AccountRecoveryFragmentScreen screen;
    public final AccountRecovery recovery;
    public final Intent intent;
    public final boolean openExternally;

    public AccountRecoveryClickListener(AccountRecoveryFragmentScreen screen, AccountRecovery recovery,
            Intent intent, boolean openExternally) {
        this.screen = screen;
        this.recovery = recovery;
        this.intent = intent;
        this.openExternally = openExternally;
    }

    @Override
    public final void onClick(View v) {
        // Tracking runs first, even when the intent cannot be started.
        screen.trackEvent(recovery.getAccountRecoveryEventTrack());

        if (screen.getActivity() != null) {
            if (intent.resolveActivity(screen.getActivity().getPackageManager()) != null) {
                screen.getActivity().startActivityForResult(intent, 4592);
            } else if (!openExternally) {
                CrashReporter.reportException(new TrackableException("No activity to handle intent: " + intent));
            }
        }
    }
}
