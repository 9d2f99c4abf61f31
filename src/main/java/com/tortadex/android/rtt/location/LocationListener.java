package com.tortadex.android.rtt.location;

/**
 * Declares no methods, so implementing it adds no obligations.
 */
public interface LocationListener {}
