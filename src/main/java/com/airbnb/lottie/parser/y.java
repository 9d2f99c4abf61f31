package com.airbnb.lottie.parser;

/**
 * Built once when the class loads; keys nm, c, o, tr, hd, in this order.
 */
public abstract class y {
    public static final com.google.mlkit.common.internal.model.a a_2 = com.google.mlkit.common.internal.model.a.k("nm", "c", "o", "tr", "hd");
}
