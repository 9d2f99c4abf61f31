/*
 * Contract for posting a validation, as a suspending call that takes a Continuation.
 */
package com.quanerex.android.remedy.data.source;

import com.quanerex.android.remedy.dtos.Validation;

import kotlin.coroutines.Continuation;

public interface ValidationDataSource {
    Object postValidation(Validation validation, Continuation continuation);
}
