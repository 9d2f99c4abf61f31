/*
 * Serializable event payload whose type, path and platform are fixed at construction, plus two
 * mutable maps, data and experiments. Both map getters create an empty HashMap on first read when
 * the field is null. Callers can then put entries into the returned map and have them kept in this
 * object.
 */
package com.quanerex.android.registration.core.tracking.model;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

@Model
public class Melidata implements Serializable {

    private static final long serialVersionUID = 701696772914563915L;

    private final String type;

    private final String path;

    private final String platform;

    private Map<String, Object> data;

    private Map<String, Object> experiments;

    /**
     * The experiments field starts null and is set only by setExperiments or lazily by
     * getExperiments.
     */
    public Melidata(String type, String path, String platform, Map<String, Object> data) {
        this.type = type;
        this.path = path;
        this.platform = platform;
        this.data = data;
    }

    /**
     * Returns the live map, not a copy, and a null passed to the constructor is replaced here by a
     * new empty map.
     */
    public Map<String, Object> getData() {
        if (data == null) {
            data = new HashMap<>();
        }
        return data;
    }

    public Map<String, Object> getExperiments() {
        if (experiments == null) {
            experiments = new HashMap<>();
        }
        return experiments;
    }

    public void setExperiments(Map<String, Object> experiments) {
        this.experiments = experiments;
    }

    public String getPath() {
        return path;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        // Reads the fields directly, so a map never fetched through its getter prints as null.
        return "Melidata{" +
                "type='" + type + '\'' +
                ", path='" + path + '\'' +
                ", platform='" + platform + '\'' +
                ", data=" + data +
                ", experiments=" + experiments +
                '}';
    }
}
