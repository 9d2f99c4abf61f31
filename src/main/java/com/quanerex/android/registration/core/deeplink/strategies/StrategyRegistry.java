/*
 * Builds an ordered route table from path patterns to parser strategies. Each constructor call
 * creates a fresh list of eight entries. Most entries use a TypedParserStrategy whose number
 * selects its branch, and the bulk cart path uses AddToCartBulkParserStrategy.
 */
package com.quanerex.android.registration.core.deeplink.strategies;

import java.util.LinkedList;
import java.util.regex.Pattern;

public final class StrategyRegistry {
    public static final Pattern bookmarksPattern = Pattern.compile("/users/me/bookmarks");
    /**
     * Matches an id made of M, two upper-case letters and 2 to 9 digits, so
     * /vips/MAB1234/questions matches but an id with a lower-case letter or a single digit does
     * not.
     */
    public static final Pattern vipQuestionsPattern = Pattern.compile("/vips/M[A-Z][A-Z][0-9]{2,9}/questions");
    public static final Pattern denounceOptionsPattern = Pattern.compile("/items/M[A-Z][A-Z][0-9]{2,9}/denounce/options");
    public static final Pattern cartsPattern = Pattern.compile("/carts");
    public static final Pattern cartItemsPattern = Pattern.compile("/carts/items");
    public static final Pattern cartItemsBulkPattern = Pattern.compile("/carts/items/bulk");
    public static final Pattern sellPattern = Pattern.compile("/sell/.*");
    public static final Pattern quotationsPattern = Pattern.compile("/developments/quotations");

    public final LinkedList<PatternStrategy> routes;

    public StrategyRegistry() {
        routes = new LinkedList<>();
        routes.add(new PatternStrategy(bookmarksPattern, new TypedParserStrategy(1)));
        routes.add(new PatternStrategy(vipQuestionsPattern, new TypedParserStrategy(2)));
        routes.add(new PatternStrategy(denounceOptionsPattern,
                new com.google.android.datatransport.runtime.scheduling.persistence.KindParserStrategy("denounce", 1)));
        // The patterns are not anchored and /carts also occurs inside /carts/items and
        // /carts/items/bulk, so which entry a lookup picks depends on how it matches and on this
        // insertion order.
        routes.add(new PatternStrategy(cartsPattern, new TypedParserStrategy(5)));
        routes.add(new PatternStrategy(cartItemsPattern, new TypedParserStrategy(0)));
        routes.add(new PatternStrategy(cartItemsBulkPattern, new AddToCartBulkParserStrategy()));
        routes.add(new PatternStrategy(sellPattern, new TypedParserStrategy(4)));
        routes.add(new PatternStrategy(quotationsPattern, new TypedParserStrategy(3)));
    }
}
