package com.quanerex.android.authchallenges.phonevalidation.tracking.maxattemptsexceeded.view;

import androidx.lifecycle.k0;

public final class MaxAttemptsExceededViewModel extends k0 {
    /**
     * These defaults stay in effect until a caller overwrites the public fields.
     */
    public String mode = "normal";
    public String flowType = "pf";
}
