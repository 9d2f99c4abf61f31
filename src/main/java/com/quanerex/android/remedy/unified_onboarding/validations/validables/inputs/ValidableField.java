/*
 * Validable input that also satisfies NamedOutput, taking all of its id handling from
 * ValidableInput.
 */
package com.quanerex.android.remedy.unified_onboarding.validations.validables.inputs;

import com.quanerex.android.remedy.unified_onboarding.core.output.NamedOutput;

public final class ValidableField extends ValidableInput implements NamedOutput {

    /**
     * Passes the id straight to ValidableInput.
     */
    public ValidableField(final String id) {
        super(id);
    }

    @Override // com.quanerex.android.remedy.unified_onboarding.core.output.NamedOutput
    public final String getName() {
        return null;
    }
}
