/*
 * Callbacks sent by ScannedLabelsView.toggleList after the sheet expands or collapses.
 */
package com.tortadex.driver.step.scanner.widget;

public interface ScannedLabelsListener {
    void onExpanded();
    void onCollapsed();
}
