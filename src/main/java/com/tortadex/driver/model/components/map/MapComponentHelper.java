/*
 * Declares an empty final class with no fields, methods or explicit constructor.
 */
package com.tortadex.driver.model.components.map;

public final class MapComponentHelper {
    }
