/*
 * An empty final class that declares no fields, constructors or methods.
 */
package com.tortadex.driver.model.tooltip;

public final class TooltipAlpha {
}
