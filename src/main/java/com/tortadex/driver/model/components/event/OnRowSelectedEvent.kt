/*
 * Carries the selected row's string value as a row-selection event.
 */
package com.tortadex.driver.model.components.event

class OnRowSelectedEvent(val selectedRow: String)
