/*
 * Declares one yes-or-no check on a single string value.
 */
package com.quanerex.android.remedy.validators.kyc.local;

public interface LocalKycValidator {
    boolean validate(String value);
}
