package com.quanerex.android.registration.core.model.mapping;

/**
 * The mapping is untyped, so callers cast the result to the type they expect.
 */
public interface Mapper {

    /**
     * Maps origin to some other type.
     *
     * @param origin origin param
     * @return desired mapped object
     */
    Object map(Object origin);
}
