/*
 * Declares an empty final class; it contains no fields or methods.
 */
package com.tortadex.driver.model.components.selectors.subtype;

public final class SelectorSubtypeUtil {
    }
