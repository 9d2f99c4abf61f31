/*
 * Builds deep-link parameter maps for the simple routes, choosing the branch by the number given
 * at construction. Branches that read a body go through parseBody, which yields null rather than
 * throwing, so each branch still returns a map with its flow key. Values 0 to 5 have their own
 * branches, and any other number falls through to the carts result.
 */
package com.quanerex.android.registration.core.deeplink.strategies;

import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.quanerex.android.commons.crashtracking.CrashReporter;
import com.quanerex.android.commons.crashtracking.TrackableException;
import com.quanerex.android.commons.serialization.SerializationManager;

import java.util.HashMap;
import java.util.Map;

public final class TypedParserStrategy implements ParserStrategy {
    /**
     * Fixed at construction; StrategyRegistry uses 0 for cart items, 1 for bookmarks, 2 for vip
     * questions, 3 for quotations, 4 for sell and 5 for carts.
     */
    public final int strategyType;

    public TypedParserStrategy(final int strategyType) {
        this.strategyType = strategyType;
    }

    @Override
    public Map parse(String path, String body) {
        Map<String, String> params = null;
        switch (strategyType) {
            case 0: // item_to_cart
                CartItem item = parseBody(body, CartItem.class);
                params = new HashMap<>();
                params.put("flow", "cart");
                params.put("origin", "cart_items");
                // A null item means an empty or unparsable body; the report is sent, and the map
                // keeps only flow and origin.
                if (item == null) {
                    CrashReporter.reportException(new TrackableException("Null item in body: " + body));
                } else {
                    params.put("item_id", item.itemId);
                    params.put("quantity", item.quantity);
                    if (!TextUtils.isEmpty(item.variationId)) {
                        params.put("variation_id", item.variationId);
                    }
                }
                break;
            case 1: // bookmarks
                FavoriteParserStrategy.Bookmark bookmark = parseBody(body, FavoriteParserStrategy.Bookmark.class);
                params = new HashMap<>();
                if (bookmark != null) {
                    params.put("item_id", bookmark.itemId);
                }
                params.put("flow", "favorite");
                break;
            case 2: // vip_questions
                // The item id is the third segment of the path
                final String itemId = path.split("/")[2];
                QuestionParserStrategy.Message message = parseBody(body, QuestionParserStrategy.Message.class);
                params = new HashMap<>();
                params.put("item_id", itemId);
                if (message != null) {
                    params.put("question", message.text);
                }
                params.put("flow", "question");
                break;
            case 3: // quotations
                params = new HashMap<>();
                params.put("flow", "quotation");
                break;
            case 4: // sell
                params = new HashMap<>();
                params.put("flow", "sell");
                break;
            case 5: // carts
            // Any strategyType outside 0 to 4 lands here, giving flow cart with origin cart.
            default:
                params = new HashMap<>();
                params.put("flow", "cart");
                params.put("origin", "cart");
        }
        return params;
    }

    // An empty body gives null; a body that is not valid JSON is reported and gives null too.
    private static <T> T parseBody(final String body, final Class<T> type) {
        if (!TextUtils.isEmpty(body)) {
            try {
                // Deserialization is delegated to the shared SerializationManager instance; only
                // JsonParseException is caught here.
                return SerializationManager.getInstance().deserialize(body, type);
            } catch (JsonParseException e) {
                CrashReporter.reportException(new TrackableException("Cannot parse request body: " + body));
            }
        }
        return null;
    }
}
