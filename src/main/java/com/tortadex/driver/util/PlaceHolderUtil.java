/*
 * Fills {$...} placeholders in a text template with values saved by
 * DriverSharedPreferences.saveOutput. Each placeholder is split on '*': the first part names a
 * stored output, and an optional second part selects a key inside that output when it holds a JSON
 * object of strings. Placeholders are filled in the order they appear, and any that resolve to an
 * empty value are removed.
 */
package com.tortadex.driver.util;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.reflect.TypeToken;
import com.quanerex.android.commons.serialization.SerializationManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Keep
public final class PlaceHolderUtil {

    /**
     * Group 1 captures everything between '{$' and the next '}', so placeholders cannot nest or
     * contain '}'.
     */
    private static final String PLACE_HOLDER_PATTERN = "\\{\\$(((?!\\}).)*)\\}";
    public static final String REGEX_SPLIT_PLACEHOLDER = "\\*";

    private static String extractData(final String[] split, final String placeHolderValue) {
        String elementId = placeHolderValue;
        // With no second part, or with an empty stored value, the raw output is used as it is.
        if (split.length > 1 && !TextUtils.isEmpty(placeHolderValue)) {
            final Type type = new TypeToken<Map<String, String>>() { }.getType();
            final Map<String, String> data = SerializationManager.getInstance().fromJson(placeHolderValue, type);
            elementId = data.get(split[1]);
        }
        return elementId;
    }

    public static String getOutputValue(final Context context, final String key) {
        String output = null;
        final Map<String, String> storedOutputs = DriverSharedPreferences.getStoredOutputs(context);

        if (storedOutputs != null) {
            output = storedOutputs.get(key);
        }

        return output;
    }

    public static ArrayList<String> getPlaceHolderIds(final String contentTemplate) {
        // A null or empty template yields null rather than an empty list, and replaceIfNeeded
        // treats that as nothing to replace.
        if (TextUtils.isEmpty(contentTemplate)) {
            return null;
        }

        final ArrayList<String> placeHolderIds = new ArrayList<>();

        final Pattern placeHolderPattern = Pattern.compile(PLACE_HOLDER_PATTERN);
        final Matcher placeHolderMatcher = placeHolderPattern.matcher(contentTemplate);
        while (placeHolderMatcher.find()) {
            placeHolderIds.add(placeHolderMatcher.group(1));
        }

        return placeHolderIds;
    }

    public static String replaceIfNeeded(final Context context, final String contentTemplate) {
        final ArrayList<String> placeHolderIds = getPlaceHolderIds(contentTemplate);
        String melidriverMessageWithData = contentTemplate;
        if (placeHolderIds != null && !placeHolderIds.isEmpty()) {
            // Each replaceFirst targets the earliest placeholder still in the text. Example: with
            // output addr = {"street":"Main"}, 'Go to {$addr*street}{$x}' becomes 'Go to Main'
            // when x has no stored value.
            for (final String placeHolderId : placeHolderIds) {
                final String[] split = placeHolderId.split(REGEX_SPLIT_PLACEHOLDER);
                final String placeHolderValue = getOutputValue(context, split[0]);
                final String elementId = extractData(split, placeHolderValue);
                if (TextUtils.isEmpty(elementId)) {
                    melidriverMessageWithData = melidriverMessageWithData.replaceFirst(PLACE_HOLDER_PATTERN, "");
                } else {
                    // The value is inserted literally, so '$' and '\' in it are not treated as group references
                    melidriverMessageWithData = melidriverMessageWithData.replaceFirst(PLACE_HOLDER_PATTERN,
                            Matcher.quoteReplacement(elementId));
                }
            }
        }
        return melidriverMessageWithData;
    }

    private PlaceHolderUtil() { }
}
