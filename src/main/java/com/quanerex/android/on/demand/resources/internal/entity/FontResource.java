/*
 * Font resource model whose cache key and query parameters both fall back to the regular style
 * when no style is set, so an unstyled font and an explicit regular one share a key.
 */
package com.quanerex.android.on.demand.resources.internal.entity;

import com.quanerex.android.commons.serialization.annotations.Model;
import com.quanerex.android.on.demand.resources.core.model.Resource;
import com.quanerex.android.on.demand.resources.core.model.Style;
import com.quanerex.android.on.demand.resources.core.model.Type;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

@Model
public final class FontResource extends Resource {

    private static final char DELIMITER = '_';

    /**
     * Null means regular, both in the key and in the query.
     */
    private String style;

    /**
     * Joins type, name and style with underscores and lowercases the result, e.g. name "Roboto"
     * with no style gives "FONT_Roboto_REGULAR", then "font_roboto_regular".
     */
    @Override
    public String getKey() {
        return new StringBuilder(Type.FONT.name())
            .append(DELIMITER)
            .append(getName())
            .append(DELIMITER)
            .append(style != null ? style : Style.REGULAR.name())
            .toString()
            .toLowerCase(Locale.ENGLISH);
    }

    /**
     * Unlike the key, the style value is sent without lowercasing, so a null style is sent as
     * "REGULAR".
     */
    @Override
    public Map getQueryParameters() {
        final Map query = new HashMap();
        query.put("style", style != null ? style : Style.REGULAR.name());
        return query;
    }

    @Override
    public Type getType() {
        return Type.FONT;
    }
}
