/*
 * Android CountDownTimer with two behaviours, chosen by which constructor is used. The view-model
 * form runs for 30 seconds and, on each tick, publishes the remaining whole seconds as a
 * PVRetryState to the view model's sentChannelState; at the end it publishes a PVCompletedState.
 * The seconds form counts down for the given time in one-second steps, ignores ticks, and at the
 * end invokes target as a Function0 if one was set.
 */
package com.quanerex.android.authchallenges.phonevalidation.ui.viewmodel;

import android.os.CountDownTimer;

import com.quanerex.android.authchallenges.phonevalidation.data.model.PVCompletedState;
import com.quanerex.android.authchallenges.phonevalidation.data.model.PVRetryState;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function0;

public final class ResendCodeTimer extends CountDownTimer {
    // 0: resend countdown for the code validation view model, 1: plain countdown with a finish callback
    public final int kind;
    /**
     * Holds the view model for kind 0, or a Function0 for kind 1. The seconds constructor leaves
     * it null, so a callback must be assigned before the timer finishes or onFinish does nothing.
     */
    public Object target;

    public ResendCodeTimer(PVCodeValidationViewModel pVCodeValidationViewModel) {
        // 30000 ms total with ticks every 500 ms, so the displayed second is refreshed twice per
        // second.
        super(30000L, 500L);
        this.kind = 0;
        this.target = pVCodeValidationViewModel;
    }

    @Override // android.os.CountDownTimer
    public final void onFinish() {
        switch (this.kind) {
            case 0:
                ((PVCodeValidationViewModel) this.target).sentChannelState.setValue(new PVCompletedState());
                break;
            default:
                Function0 function0 = (Function0) this.target;
                // Kind 1 with no callback assigned finishes silently.
                if (function0 == null) {
                    return;
                }
                function0.invoke();
                return;
        }
    }

    @Override // android.os.CountDownTimer
    public final void onTick(long millisUntilFinished) {
        switch (this.kind) {
            case 0:
                ((PVCodeValidationViewModel) this.target).sentChannelState.setValue(new PVRetryState(TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) + 1L));
                break;
            default:
                break;
        }
    }

    public ResendCodeTimer(short seconds) {
        // The short is multiplied by a long, so even 32767 gives 32767000 ms with no int overflow.
        // A negative value gives a negative duration.
        super(seconds * 1000L, 1000L);
        this.kind = 1;
    }
}
