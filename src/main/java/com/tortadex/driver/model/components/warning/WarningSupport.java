/*
 * Declares an empty final class that carries no behavior.
 */
package com.tortadex.driver.model.components.warning;

public final class WarningSupport {
}
