package com.airbnb.lottie.parser;

/**
 * Built once when the class loads and shared; keys are nm, mm, hd, in this order.
 */
public abstract class v {
    public static final com.google.mlkit.common.internal.model.a a_2 = com.google.mlkit.common.internal.model.a.k("nm", "mm", "hd");
}
