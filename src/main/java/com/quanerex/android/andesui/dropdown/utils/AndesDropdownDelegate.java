package com.quanerex.android.andesui.dropdown.utils;

import com.quanerex.android.andesui.list.utils.AndesListCallbacks;

/**
 * Told which option of a dropdown was chosen: e(list, position) with the dropdown's option list.
 */
public interface AndesDropdownDelegate {

    void e(AndesListCallbacks andesDropDown, int position);
}
