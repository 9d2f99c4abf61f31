/*
 * Carries the type and value of a tooltip's event once TooltipLayout sees it confirmed.
 */
package com.tortadex.driver.view.tooltip

data class TooltipWasReadEvent(val type: String, val value: String)
