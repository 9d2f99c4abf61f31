package com.quanerex.android.andesui.list.utils;

import android.view.View;

import com.quanerex.android.andesui.list.AndesList;
import com.quanerex.android.andesui.list.AndesListViewItem;

/**
 * What an {@link AndesList} asks of its owner: the row count, the item for a row, and what a tap
 * on a row does.
 */
public interface AndesListCallbacks {

    int getItemCount(AndesList andesList);

    void onItemClick(AndesList andesList, int position);

    AndesListViewItem createListItem(AndesList andesList, View view, int position);
}
