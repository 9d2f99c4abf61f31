/*
 * Declares an empty final class that holds no fields or methods of its own.
 */
package com.tortadex.driver.view.components.event;

public final class OnActionRecyclerScroll {
}
