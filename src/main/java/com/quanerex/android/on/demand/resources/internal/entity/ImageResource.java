/*
 * Image resource model keyed by name, screen density and locale. Missing density or locale values
 * are filled in at call time from the current screen density and the default locale. The key and
 * the query therefore change if either of those changes between calls.
 */
package com.quanerex.android.on.demand.resources.internal.entity;

import com.quanerex.android.commons.serialization.annotations.Model;
import com.quanerex.android.on.demand.resources.core.model.Resource;
import com.quanerex.android.on.demand.resources.core.model.Type;
import com.quanerex.android.on.demand.resources.internal.utils.ScreenDensity;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

@Model
public final class ImageResource extends Resource {

    private static final char DELIMITER = '_';

    /**
     * Null means the current screen density is used.
     */
    private String density;

    /**
     * Null means Locale.getDefault() is used.
     */
    private String locale;

    /**
     * Builds type, name, density and locale joined by underscores, then lowercases it, e.g. name
     * "Logo", an explicit density "xhdpi" and default locale en_US give "image_logo_xhdpi_en_us".
     */
    @Override
    public String getKey() {
        return new StringBuilder(Type.IMAGE.name())
            .append(DELIMITER)
            .append(getName())
            .append(DELIMITER)
            .append(density != null ? density : ScreenDensity.current().asString())
            .append(DELIMITER)
            .append(locale != null ? locale : Locale.getDefault().toString())
            .toString()
            .toLowerCase(Locale.ENGLISH);
    }

    /**
     * Uses the same fallbacks as getKey but keeps the original case, so the locale goes out as
     * "en_US".
     */
    @Override
    public Map getQueryParameters() {
        final Map query = new HashMap();
        query.put("density", density != null ? density : ScreenDensity.current().asString());
        query.put("locale", locale != null ? locale : Locale.getDefault().toString());
        return query;
    }

    @Override
    public Type getType() {
        return Type.IMAGE;
    }
}
