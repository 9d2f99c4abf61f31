/*
 * Holds the fixed table of API path patterns and the Contextual value each one selects. Each
 * instance builds its own LinkedList of ContextualRoute in the init block, from patterns compiled
 * once in the companion object. Entries keep insertion order, so a caller walking the list meets
 * them in the order added below. Several patterns can map to the same value: the three cart paths
 * all give CART, and the four question paths all give QUESTION. Denounce options and quotations
 * map to NORMAL.
 */
package com.quanerex.android.hub.ui.viewmodel

import com.quanerex.android.hub.commons.Contextual
import java.util.LinkedList
import java.util.regex.Pattern

class ContextualRoutes {
    companion object {
        private val FAVORITE_REGEX = Pattern.compile("/users/me/bookmarks")
        /**
         * The item id segment needs "M", two uppercase letters, then 2 to 9 digits, so "MLA123"
         * fits it and "MLA1" does not.
         */
        private val QUESTION_REGEX = Pattern.compile("/vips/M[A-Z][A-Z][0-9]{2,9}/questions")
        private val DENOUNCE_REGEX = Pattern.compile("/items/M[A-Z][A-Z][0-9]{2,9}/denounce/options")
        private val CARTS_REGEX = Pattern.compile("/carts")
        private val CARTS_ITEMS_REGEX = Pattern.compile("/carts/items")
        private val CARTS_ITEMS_BULK_REGEX = Pattern.compile("/carts/items/bulk")
        /**
         * ".*" lets this match any path that starts with "/sell/", including "/sell/" followed by
         * nothing.
         */
        private val SELL_REGEX = Pattern.compile("/sell/.*")
        private val QUOTATION_REGEX = Pattern.compile("/developments/quotations")
        private val BUY_REGEX = Pattern.compile("/checkout/.*")
        /**
         * The id part here allows 2 to 10 digits, one more than in the older question and denounce
         * patterns.
         */
        private val QUESTION_V2_REGEX = Pattern.compile("/qadb/question/send/M[A-Z][A-Z][0-9]{2,10}")
        private val QUESTION_PRODUCTS_REGEX = Pattern.compile("/products/question/M[A-Z][A-Z][0-9]{2,10}")
        /**
         * This is the products question path followed by "/form", so the pattern on the line above
         * is a prefix of it.
         */
        private val QUESTION_SERVICES_REGEX =
            Pattern.compile("/products/question/M[A-Z][A-Z][0-9]{2,10}/form")
    }

    /**
     * A public, mutable list that callers can add to or reorder after construction.
     */
    val routes: LinkedList<ContextualRoute>

    init {
        routes = LinkedList()
        // "/carts" goes in before "/carts/items" and "/carts/items/bulk", which all map to CART.
        routes.add(ContextualRoute(FAVORITE_REGEX, Contextual.FAVORITE))
        routes.add(ContextualRoute(QUESTION_REGEX, Contextual.QUESTION))
        routes.add(ContextualRoute(DENOUNCE_REGEX, Contextual.NORMAL))
        routes.add(ContextualRoute(CARTS_REGEX, Contextual.CART))
        routes.add(ContextualRoute(CARTS_ITEMS_REGEX, Contextual.CART))
        routes.add(ContextualRoute(CARTS_ITEMS_BULK_REGEX, Contextual.CART))
        routes.add(ContextualRoute(SELL_REGEX, Contextual.SELL))
        routes.add(ContextualRoute(QUOTATION_REGEX, Contextual.NORMAL))
        routes.add(ContextualRoute(BUY_REGEX, Contextual.BUY))
        routes.add(ContextualRoute(QUESTION_V2_REGEX, Contextual.QUESTION))
        routes.add(ContextualRoute(QUESTION_PRODUCTS_REGEX, Contextual.QUESTION))
        routes.add(ContextualRoute(QUESTION_SERVICES_REGEX, Contextual.QUESTION))
    }
}
