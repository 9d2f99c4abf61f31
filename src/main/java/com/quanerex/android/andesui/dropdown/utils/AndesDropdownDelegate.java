package com.quanerex.android.andesui.dropdown.utils;

import com.quanerex.android.andesui.list.utils.AndesListCallbacks;

/**
 * Told which option of a dropdown was chosen, with the dropdown's option list.
 */
public interface AndesDropdownDelegate {

    void onItemSelected(AndesListCallbacks andesDropDown, int position);
}
