/*
 * Holds one id fixed at construction and exposes it through Output.getId.
 */
package com.quanerex.android.remedy.unified_onboarding.validations.validables.inputs;

import com.quanerex.android.remedy.unified_onboarding.core.output.Output;

/**
 * Validable input identified by an id.
 */
public class ValidableInput implements Output {

    public final String inputId;

    public ValidableInput(final String id) {
        inputId = id;
    }

    /**
     * This method is final, so subclasses such as ValidableField cannot change how the id is
     * reported.
     */
    @Override // com.quanerex.android.remedy.unified_onboarding.core.output.Output
    public final String getId() {
        return inputId;
    }
}
