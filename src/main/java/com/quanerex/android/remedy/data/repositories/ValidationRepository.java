/*
 * Forwards validation posts to the wrapped ValidationDataSource and returns its result unchanged,
 * adding only a process-wide shared instance. The volatile field is checked without the lock and
 * then checked again inside it, so threads that race on the first call all end up with the same
 * repository. Sources passed after the instance exists are ignored.
 */
package com.quanerex.android.remedy.data.repositories;

import com.quanerex.android.remedy.data.source.ValidationDataSource;
import com.quanerex.android.remedy.dtos.Validation;

import kotlin.coroutines.Continuation;

public final class ValidationRepository implements ValidationDataSource {
    public static volatile ValidationRepository instance;
    public static final io.reactivex.internal.operators.observable.b lock = new io.reactivex.internal.operators.observable.b();
    public final ValidationDataSource source;

    public ValidationRepository(ValidationDataSource validationDataSource) {
        this.source = validationDataSource;
    }

    /**
     * The shared repository: created once, around the first source given, under {@link #lock}.
     */
    public static ValidationRepository getInstance(ValidationDataSource validationDataSource) {
        ValidationRepository repository = instance;
        if (repository == null) {
            synchronized (lock) {
                // Checked again here because another thread may have created the instance while
                // this one waited for the lock.
                repository = instance;
                if (repository == null) {
                    repository = new ValidationRepository(validationDataSource);
                    instance = repository;
                }
            }
        }
        return repository;
    }

    @Override
    public final Object postValidation(Validation validation, Continuation continuation) {
        return this.source.postValidation(validation, continuation);
    }
}
