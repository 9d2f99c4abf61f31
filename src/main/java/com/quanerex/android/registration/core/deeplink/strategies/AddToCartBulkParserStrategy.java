/*
 * Turns a request body holding a JSON array of cart items into cart flow parameters. The body is
 * parsed with Gson into CartItem objects, and only the first element supplies item_id, quantity
 * and variation_id. Parse failures and empty results are reported to CrashReporter rather than
 * thrown, and a map is returned in every case.
 */
package com.quanerex.android.registration.core.deeplink.strategies;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.quanerex.android.commons.crashtracking.CrashReporter;
import com.quanerex.android.commons.crashtracking.TrackableException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AddToCartBulkParserStrategy implements ParserStrategy {
    @Override
    public Map parse(String uri, String body) {
        List<CartItem> items = null;

        if (!TextUtils.isEmpty(body)) {
            Gson gson = new Gson();
            try {
                // The anonymous TypeToken subclass keeps the generic List<CartItem> type, which a
                // plain class literal would lose to erasure.
                items = gson.fromJson(body, new TypeToken<List<CartItem>>(){}.getType());
            } catch (JsonParseException e) {
                CrashReporter.reportException(new TrackableException("Cannot parse request body: " + body));
            }
        }

        Map<String, String> params = new HashMap<>();
        params.put("flow", "cart");
        params.put("origin", "cart_items");

        // Only the first item of the bulk body is used
        if (items != null && !items.isEmpty()) {
            CartItem first = items.get(0);
            params.put("item_id", first.itemId);
            params.put("quantity", first.quantity);
            if (!TextUtils.isEmpty(first.variationId)) {
                params.put("variation_id", first.variationId);
            }
        } else {
            // Reached for an empty body, a failed parse or an empty array; the returned map then
            // carries only flow and origin.
            CrashReporter.reportException(new TrackableException("No items found in body: " + body));
        }

        return params;
    }
}
