/*
 * Maps each code-validation state to a singleton config that supplies its colors, message and
 * icon. The public getter only forwards to the private mapping.
 */
package com.quanerex.android.authchallenges.components.andes;

import kotlin.NoWhenBranchMatchedException;

public enum AndesCodeValidationState {
    IDLE,
    ERROR,
    DISABLED,
    READONLY,
    SUCCESS;

    private final AndesCodeValidationStateConfig getAndesCodeValidationState() {
        switch (this) {
            case IDLE:
                return AndesIdleCodeValidationState.INSTANCE;
            case ERROR:
                return AndesErrorCodeValidationState.INSTANCE;
            case DISABLED:
                return AndesDisabledCodeValidationState.INSTANCE;
            case READONLY:
                return AndesReadonlyCodeValidationState.INSTANCE;
            case SUCCESS:
                return AndesSuccessCodeValidationState.INSTANCE;
            // No current constant reaches this branch. A constant added without a case here throws
            // NoWhenBranchMatchedException on lookup.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public final AndesCodeValidationStateConfig getState$authchallenges_mercadolibreRelease() {
        return this.getAndesCodeValidationState();
    }
}
