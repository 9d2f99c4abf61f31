/*
 * Decodes a tracking JSON object into FloxMelidataTrackData and treats every field as optional. A
 * missing key and a JSON null both leave the field at its default: null for the strings, empty
 * collections otherwise. Experiments accept either an array or a single object, event data is read
 * as a string-keyed map and local data as a list of FloxDataParam, all through the Gson context.
 * Whether "fragment" is set decides which constructor builds the result.
 */
package com.quanerex.android.flox.networking.factory;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.quanerex.android.flox.engine.flox_models.FloxDataParam;
import com.quanerex.android.flox.engine.tracking.FloxMelidataTrackData;
import com.quanerex.android.flox.engine.tracking.MelidataExperiment;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeliDataTrackDataDeserializer implements JsonDeserializer {

    @Override
    public final Object deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) {
        final JsonObject jsonObject = json.getAsJsonObject();
        // The collections start empty and are only filled through addAll and putAll, so the result
        // never holds a null list or map, even when the keys are absent.
        List<MelidataExperiment> experiments = new ArrayList<>();
        Map<String, Object> eventData = new HashMap<>();
        List<FloxDataParam> localData = new ArrayList<>();

        // A non-null "type" that is not a primitive makes getAsString throw; the same holds for
        // "path" and "fragment".
        String type = null;
        if (jsonObject.has("type")) {
            final JsonElement jsonElement = jsonObject.get("type");
            if (!(jsonElement instanceof JsonNull)) {
                type = jsonObject.get("type").getAsString();
            }
        }

        String path = null;
        if (jsonObject.has("path")) {
            final JsonElement jsonElement = jsonObject.get("path");
            if (!(jsonElement instanceof JsonNull)) {
                path = jsonObject.get("path").getAsString();
            }
        }

        if (jsonObject.has("experiments")) {
            final JsonElement jsonElement = jsonObject.get("experiments");
            if (!(jsonElement instanceof JsonNull)) {
                // A single experiment object is wrapped as a one-element list, so {"experiments":
                // {...}} and {"experiments": [{...}]} give the same result.
                if (jsonObject.get("experiments") instanceof JsonArray) {
                    Type listExperiments = new ExperimentListType().getType();
                    experiments.addAll((Collection<? extends MelidataExperiment>) context
                            .deserialize(jsonObject.get("experiments").getAsJsonArray(), listExperiments));
                } else {
                    experiments.add((MelidataExperiment) context.deserialize(jsonObject.get("experiments"),
                        MelidataExperiment.class));
                }
            }
        }

        if (jsonObject.has("event_data")) {
            final JsonElement jsonElement = jsonObject.get("event_data");
            if (!(jsonElement instanceof JsonNull)) {
                // ObjectMapType keeps the generic Map<String, Object> type, so keys are strings
                // and each value is decoded by the context's adapter for Object.
                Type listData = new ObjectMapType().getType();
                eventData.putAll((Map<? extends String, ?>) context.deserialize(jsonObject.get("event_data"), listData));
            }
        }

        if (jsonObject.has("local_data")) {
            final JsonElement jsonElement = jsonObject.get("local_data");
            if (!(jsonElement instanceof JsonNull)) {
                // Unlike experiments, local_data must be an array: an object here makes
                // getAsJsonArray throw IllegalStateException.
                Type listData = new DataParamListType().getType();
                localData.addAll((Collection<? extends FloxDataParam>) context
                        .deserialize(jsonObject.get("local_data").getAsJsonArray(), listData));
            }
        }

        String fragment = null;
        if (jsonObject.has("fragment")) {
            final JsonElement jsonElement = jsonObject.get("fragment");
            if (!(jsonElement instanceof JsonNull)) {
                fragment = jsonObject.get("fragment").getAsString();
            }
        }

        // Without a fragment the five-argument constructor is used, so that constructor decides
        // the fragment rather than a null being passed in.
        return fragment != null ? new FloxMelidataTrackData(type, path, experiments, eventData,
            localData, fragment) :
            new FloxMelidataTrackData(type, path, experiments, eventData, localData);
    }

    private static class ExperimentListType extends TypeToken<ArrayList<MelidataExperiment>> {
        public ExperimentListType() {}
    }

    private static class ObjectMapType extends TypeToken<Map<String, Object>> {
        public ObjectMapType() {}
    }

    private static class DataParamListType extends TypeToken<ArrayList<FloxDataParam>> {
        public DataParamListType() {}
    }
}
