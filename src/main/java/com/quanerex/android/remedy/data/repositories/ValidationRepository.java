package com.quanerex.android.remedy.data.repositories;

import com.quanerex.android.remedy.data.source.ValidationDataSource;
import com.quanerex.android.remedy.dtos.Validation;

import kotlin.coroutines.Continuation;

/**
 * Pass-through repository; validations are forwarded to the wrapped source and its result returned
 * unchanged.
 */
public final class ValidationRepository implements ValidationDataSource {
    /**
     * Volatile, so a stored instance is visible across threads.
     */
    public static volatile ValidationRepository instance;
    public static final io.reactivex.internal.operators.observable.b lock = new io.reactivex.internal.operators.observable.b();
    public final ValidationDataSource source;

    public ValidationRepository(ValidationDataSource validationDataSource) {
        this.source = validationDataSource;
    }

    @Override
    public final Object postValidation(Validation validation, Continuation continuation) {
        return this.source.postValidation(validation, continuation);
    }
}
