/*
 * A list component layout that adds a HistoricalListItemDecorator to the inherited recycler view
 * when initialize runs.
 */
package com.tortadex.driver.step.historical.view;

import android.content.Context;

import com.tortadex.driver.util.HistoricalListItemDecorator;
import com.tortadex.driver.view.components.list.BaseListComponentLayout;

public final class HistoricalListComponentLayout extends BaseListComponentLayout {

    public HistoricalListComponentLayout(final Context context) {
        super(context);
    }

    @Override public final void initialize() {
        recyclerView.addItemDecoration(new HistoricalListItemDecorator(getContext()));
    }
}
