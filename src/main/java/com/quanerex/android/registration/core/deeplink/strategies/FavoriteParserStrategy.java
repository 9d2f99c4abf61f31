package com.quanerex.android.registration.core.deeplink.strategies;

import com.google.gson.annotations.SerializedName;
import com.quanerex.android.commons.serialization.annotations.Model;

public final class FavoriteParserStrategy {

    /**
     * Gson model for a bookmark body. Only item_id is read from it.
     */
    @Model
    static class Bookmark {
        @SerializedName("item_id")
        public String itemId;

        @Override
        public String toString() {
            return "Bookmark{" +
                    "itemId='" + itemId + '\'' +
                    '}';
        }
    }
}
