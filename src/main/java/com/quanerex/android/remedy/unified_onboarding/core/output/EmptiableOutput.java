package com.quanerex.android.remedy.unified_onboarding.core.output;

/**
 * {@link Output} that provides a method to know whether it is empty or not.
 */
public interface EmptiableOutput extends Output {
    /**
     * Check whether the Output is empty or not.
     */
    boolean isEmpty();
}
