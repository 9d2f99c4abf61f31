/*
 * JSON resource model keyed by name and locale. It falls back to the device's default locale
 * whenever no locale is set.
 */
package com.quanerex.android.on.demand.resources.internal.entity;

import com.quanerex.android.commons.serialization.annotations.Model;
import com.quanerex.android.on.demand.resources.core.model.Resource;
import com.quanerex.android.on.demand.resources.core.model.Type;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

@Model
public final class JsonResource extends Resource {

    private static final char DELIMITER = '_';

    private String locale;

    /**
     * With name "Config", no locale and default locale en_US, the result is "JSON_Config_en_US"
     * lowercased to "json_config_en_us".
     */
    @Override
    public String getKey() {
        return new StringBuilder(Type.JSON.name())
            .append(DELIMITER)
            .append(getName())
            .append(DELIMITER)
            .append(locale != null ? locale : Locale.getDefault().toString())
            .toString()
            .toLowerCase(Locale.ENGLISH);
    }

    /**
     * The locale is sent unlowercased, so the example above sends "en_US".
     */
    @Override
    public Map getQueryParameters() {
        final Map query = new HashMap();
        query.put("locale", locale != null ? locale : Locale.getDefault().toString());
        return query;
    }

    @Override
    public Type getType() {
        return Type.JSON;
    }
}
