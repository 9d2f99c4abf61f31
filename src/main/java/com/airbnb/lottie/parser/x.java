/*
 * Holds the reader options matching the JSON keys nm, p, s, r and hd.
 */
package com.airbnb.lottie.parser;

public abstract class x {
    public static final com.airbnb.lottie.parser.moshi.JsonReader.Options a_2 = com.airbnb.lottie.parser.moshi.JsonReader.Options.of("nm", "p", "s", "r", "hd");
}
