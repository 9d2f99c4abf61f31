package com.quanerex.android.dynamic.models;

import com.quanerex.android.login.BaseModel;

/**
 * Base class for models that wrap a single object.
 *
 * @param <T> generic class type definition.
 */

public abstract class DynamicModelBase<T> extends BaseModel {

    /**
     * The constructor does not set this field, so it is null until assigned.
     */
    public T data;

    public DynamicModelBase(){
        super();
    }

}
