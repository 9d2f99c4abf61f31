/*
 * Wraps a decoded JSON value in a MutableLiveData, decoding it as the first type argument of the
 * requested type.
 */
package com.quanerex.android.flox.networking.factory;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class MutableLiveDataDeserializer implements JsonDeserializer {
    @Override
    public final Object deserialize(final JsonElement jsonElement, final Type typeOfT, final JsonDeserializationContext context) {
        MutableLiveData<Object> liveData = new MutableLiveData<>();
        // The cast needs a parameterized target such as MutableLiveData<String>; a raw
        // MutableLiveData type fails with ClassCastException.
        ParameterizedType parameterizedType = (ParameterizedType) typeOfT;
        Type[] typeArguments = parameterizedType.getActualTypeArguments();
        // With no type arguments, the empty LiveData created above is returned and the JSON is
        // ignored.
        if (typeArguments.length > 0) {
            Type contentType = typeArguments[0];
            liveData = new MutableLiveData<>(context.deserialize(jsonElement, contentType));
        }
        return liveData;
    }

}
