/*
 * Pairs a regex path pattern with the ParserStrategy that handles matching requests; both fields
 * are public and mutable, and toString labels the pair Holder.
 */
package com.quanerex.android.registration.core.deeplink.strategies;

import java.util.regex.Pattern;

public final class PatternStrategy {
    public Pattern pattern;
    public ParserStrategy strategy;

    public PatternStrategy(Pattern pattern, ParserStrategy strategy) {
        this.pattern = pattern;
        this.strategy = strategy;
    }

    @Override
    public String toString() {
        return "Holder{" +
                "pattern=" + pattern +
                ", strategy=" + strategy +
                '}';
    }
}
