package com.airbnb.lottie.parser;

/**
 * Built once when the class loads; keys nm, p, s, r, hd, in this order.
 */
public abstract class x {
    public static final com.google.mlkit.common.internal.model.a a_2 = com.google.mlkit.common.internal.model.a.k("nm", "p", "s", "r", "hd");
}
