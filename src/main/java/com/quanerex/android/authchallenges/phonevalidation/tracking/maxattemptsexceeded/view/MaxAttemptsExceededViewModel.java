/*
 * ViewModel that holds two mutable strings, mode and flowType, which start as "normal" and "pf".
 */
package com.quanerex.android.authchallenges.phonevalidation.tracking.maxattemptsexceeded.view;

import androidx.lifecycle.ViewModel;

public final class MaxAttemptsExceededViewModel extends ViewModel {
    public String mode = "normal";
    public String flowType = "pf";
}
