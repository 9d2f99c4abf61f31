package com.quanerex.android.andesui.list.utils;

import android.view.View;

import com.quanerex.android.andesui.list.AndesList;
import com.quanerex.android.andesui.list.AndesListViewItem;

/**
 * What an {@link AndesList} asks of its owner, under the short names: k0 the row count, t1 the
 * item for a row, r0 a tapped row.
 */
public interface AndesListCallbacks {

    int k0(AndesList andesList);

    void r0(AndesList andesList, int position);

    AndesListViewItem t1(AndesList andesList, View view, int position);
}
