/*
 * Declares a final class that defines no fields or methods.
 */
package com.tortadex.driver.model.components.timertitle;

public final class TimerTitleHelper {
}
