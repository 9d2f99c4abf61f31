/*
 * Contract for turning a request path and body into a raw parameter map.
 */
package com.quanerex.android.registration.core.deeplink.strategies;

import java.util.Map;

public interface ParserStrategy {
    Map parse(String uri, String body);
}
