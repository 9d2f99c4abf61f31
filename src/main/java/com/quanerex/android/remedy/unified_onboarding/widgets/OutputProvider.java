/*
 * Contract for objects that hand back their collected value as an Output.
 */
package com.quanerex.android.remedy.unified_onboarding.widgets;

import androidx.annotation.NonNull;

import com.quanerex.android.remedy.unified_onboarding.core.output.Output;

public interface OutputProvider {

    @NonNull
    Output getOutputValue();

}
