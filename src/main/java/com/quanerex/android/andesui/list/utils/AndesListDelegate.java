package com.quanerex.android.andesui.list.utils;

import com.quanerex.android.andesui.list.AndesList;

/**
 * What an {@link AndesList} asks of its owner, under the name the login screens use: the row
 * count, the item for a row, and what a tap on a row does ({@link AndesListCallbacks}).
 */
public interface AndesListDelegate extends AndesListCallbacks {
}
