/*
 * Captures ConcurrentHashMap<String, Object> as a runtime type for Gson, because a TypeToken
 * subclass keeps its type argument in its superclass signature.
 */
package com.quanerex.android.melidata.featureflags;

import com.google.gson.reflect.TypeToken;

import java.util.concurrent.ConcurrentHashMap;

class FeatureFlagsTypeToken extends TypeToken<ConcurrentHashMap<String, Object>> {
    public FeatureFlagsTypeToken() {
    }
}
