/*
 * Declares an empty final class with no fields or methods.
 */
package com.tortadex.driver.model.components.header.list;

public final class ListHeaderTwo {
}
