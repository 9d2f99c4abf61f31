/*
 * Supplies the Map<String, Object> type that ExperimentPreserveManager registers its deserializer
 * for.
 */
package com.quanerex.android.melidata.storage;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class StringObjectMapTypeToken extends TypeToken<Map<String, Object>> {

    public StringObjectMapTypeToken(){}
}
