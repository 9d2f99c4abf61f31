/*
 * Declares an empty final class with no members of its own.
 */
package com.tortadex.driver.model.customevent;

public final class CustomEventHelper {
}
