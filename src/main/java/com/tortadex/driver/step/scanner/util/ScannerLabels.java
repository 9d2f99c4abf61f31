/*
 * Reads four label strings from a map under fixed keys. It builds the scanner's two messages: an
 * empty one of type 4000, and the search label of type 8000 with its accessibility text.
 */
package com.tortadex.driver.step.scanner.util;

import com.quanerex.android.scanner.base.ui.DynamicMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Contains all the labels configurations.
 */
public final class ScannerLabels {

    public final String torchLabel;
    public final String searchLabel;
    public final String torchAccessibilityLabel;
    public final String searchAccessibilityLabel;

    /**
     * The map must be non-null. Missing keys leave the field null, and a non-String value throws
     * ClassCastException.
     */
    public ScannerLabels(final Map map) {
        searchLabel = (String) map.get("search");
        torchLabel = (String) map.get("torch");
        searchAccessibilityLabel = (String) map.get("search_accessibility");
        torchAccessibilityLabel = (String) map.get("torch_accessibility");
    }

    /**
     * The torch labels are not used here; only the search label and its accessibility text reach
     * the items.
     */
    public List<DynamicMessage> createItems() {
        final List<DynamicMessage> list = new ArrayList<>();
        list.add(new ScannerItem("", 4000, ""));
        list.add(new ScannerItem(searchLabel, 8000, searchAccessibilityLabel));
        return list;
    }
}
