/*
 * Translates name-keyed custom dimensions into index-keyed ones using per-screen name tables in
 * dimensionNamesByScreen, which callers fill. One shared instance is used by GATracker and the web
 * bridge.
 */
package com.quanerex.android.analytics;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public final class CustomDimensionMapper {
    public static final CustomDimensionMapper INSTANCE = new CustomDimensionMapper();
    /**
     * Screen keys compare case-insensitively, so "Home" and "HOME" find the same table of names
     * such as "dimension12".
     */
    public TreeMap dimensionNamesByScreen = new TreeMap(String.CASE_INSENSITIVE_ORDER);

    /**
     * A null map or screen gives an empty result, and keys absent from the screen's table are
     * dropped.
     */
    public final Map toCustomDimensions(Map customDimensions, String screenName) {
        HashMap result = new HashMap();
        if (customDimensions != null && screenName != null) {
            for (Map.Entry entry : (Set<Map.Entry>) customDimensions.entrySet()) {
                String key = (String) entry.getKey();
                Integer dimensionIndex = null;
                Map dimensionNames = (Map) this.dimensionNamesByScreen.get(screenName);
                String dimensionName = dimensionNames != null ? (String) dimensionNames.get(key) : null;
                if (dimensionName != null) {
                    // Every "dimension" substring is removed: "dimension12" becomes "12", giving
                    // index 12. A bare "dimension" leaves "" and is skipped, while a non-numeric
                    // remainder throws NumberFormatException.
                    String indexText = dimensionName.replace("dimension", "");
                    dimensionIndex = !indexText.isEmpty() ? Integer.valueOf(Integer.parseInt(indexText)) : null;
                }
                if (dimensionIndex != null) {
                    // Masks access tokens before they are sent as dimension values
                    result.put(dimensionIndex, ((String) entry.getValue()).replaceAll("APP_USR-[0-9]+-[0-9]+-[^-]+-[0-9]", "OBFUSCATED"));
                }
            }
        }
        return result;
    }
}
