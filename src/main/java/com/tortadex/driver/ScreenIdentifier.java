/*
 * Empty marker interface; registerLayouts takes one and casts it to KindSingleton.
 */
package com.tortadex.driver;

public interface ScreenIdentifier {
}
