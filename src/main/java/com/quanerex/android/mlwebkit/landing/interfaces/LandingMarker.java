package com.quanerex.android.mlwebkit.landing.interfaces;

/**
 * Declares no methods; it serves only as a type to implement or check.
 */
public interface LandingMarker {}
