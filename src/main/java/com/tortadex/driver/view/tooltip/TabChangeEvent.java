/*
 * Declares an empty final class with no members.
 */
package com.tortadex.driver.view.tooltip;

public final class TabChangeEvent {}
