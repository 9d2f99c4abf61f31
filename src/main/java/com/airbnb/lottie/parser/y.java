/*
 * Holds the reader options matching the JSON keys nm, c, o, tr and hd.
 */
package com.airbnb.lottie.parser;

public abstract class y {
    public static final com.airbnb.lottie.parser.moshi.JsonReader.Options a_2 = com.airbnb.lottie.parser.moshi.JsonReader.Options.of("nm", "c", "o", "tr", "hd");
}
