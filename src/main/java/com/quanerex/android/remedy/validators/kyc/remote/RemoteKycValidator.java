/*
 * Declares a validator that reports whether it can run and then checks a key against a
 * RemoteValidation.
 */
package com.quanerex.android.remedy.validators.kyc.remote;

import com.quanerex.android.remedy.dtos.RemoteValidation;

public interface RemoteKycValidator {
    boolean isAvailable();

    boolean validateRemote(String key, RemoteValidation remoteValidation);
}
