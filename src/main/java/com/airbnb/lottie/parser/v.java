/*
 * Holds the reader options matching the JSON keys nm, mm and hd.
 */
package com.airbnb.lottie.parser;

public abstract class v {
    public static final com.airbnb.lottie.parser.moshi.JsonReader.Options a_2 = com.airbnb.lottie.parser.moshi.JsonReader.Options.of("nm", "mm", "hd");
}
