package com.quanerex.android.andesui.list.utils;

import android.view.View;

import com.quanerex.android.andesui.list.AndesList;
import com.quanerex.android.andesui.list.AndesListViewItem;

/**
 * What an {@link AndesList} asks of its owner: the row count, the item for a row, and what a tap
 * on a row does. The short names of {@link AndesListCallbacks} lead to these.
 */
public interface AndesListDelegate extends AndesListCallbacks {

    void onItemClick(AndesList andesList, int position);

    int getItemCount(AndesList andesList);

    AndesListViewItem createListItem(AndesList andesList, View itemView, int position);

    @Override
    default int k0(final AndesList andesList) {
        return getItemCount(andesList);
    }

    @Override
    default void r0(final AndesList andesList, final int position) {
        onItemClick(andesList, position);
    }

    @Override
    default AndesListViewItem t1(final AndesList andesList, final View view, final int position) {
        return createListItem(andesList, view, position);
    }
}
