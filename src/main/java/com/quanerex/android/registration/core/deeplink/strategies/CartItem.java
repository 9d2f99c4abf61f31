/*
 * Holds one cart entry read from a JSON request body, mapping the keys item_id and variation_id
 * onto camel-case fields; quantity is kept as a string under its own name.
 */
package com.quanerex.android.registration.core.deeplink.strategies;

import com.google.gson.annotations.SerializedName;
import com.quanerex.android.commons.serialization.annotations.Model;

@Model
class CartItem {
    @SerializedName("item_id")
    public String itemId;
    public String quantity;
    @SerializedName("variation_id")
    public String variationId;

    @Override
    public String toString() {
        return "Item{" +
                "itemId='" + itemId + '\'' +
                ", quantity='" + quantity + '\'' +
                ", variationId='" + variationId + '\'' +
                '}';
    }
}
