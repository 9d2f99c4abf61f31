/*
 * Supplies a fixed, ordered list of eight resource ids that act as custom accessibility click
 * actions, one per link position.
 */
package com.quanerex.android.andesui.utils.accessibility;

import com.tortadex.driver.R;

import java.util.Arrays;
import java.util.List;

/**
 * Object that holds the list of custom actions ids, one per interactive link.
 */
public abstract class AccessibilityActionIds {

    /**
     * Position matters: index 0 is the first link's id and index 7 the eighth. Arrays.asList gives
     * a fixed-size list, so add or remove throws UnsupportedOperationException.
     */
    public static final List<Integer> clickActionIds = Arrays.asList(new Integer[]{
        R.id.accessibility_action_click_first_link,
        R.id.accessibility_action_click_second_link,
        R.id.accessibility_action_click_third_link,
        R.id.accessibility_action_click_fourth_link,
        R.id.accessibility_action_click_fifth_link,
        R.id.accessibility_action_click_sixth_link,
        R.id.accessibility_action_click_seventh_link,
        R.id.accessibility_action_click_eighth_link
    });
}
