/*
 * Bridges list events back to the options widget. Row taps go to its selectItem, and selected
 * options are relayed to whatever listener the widget holds at that moment.
 */
package com.quanerex.android.remedy.unified_onboarding.widgets.option_widget;

import com.quanerex.android.remedy.unified_onboarding.challenges.options.model.OptionItem;

public final class OptionSelectForwarder implements OptionContract, OptionSelectListener {

    public final OptionsWidget optionsWidget;

    public OptionSelectForwarder(final OptionsWidget optionsWidget) {
        this.optionsWidget = optionsWidget;
    }

    /**
     * A tapped row becomes the widget's selected option.
     */
    @Override
    public final void onSelectItem(final int position) {
        optionsWidget.selectItem(position);
    }

    @Override
    public final void onOptionSelected(final OptionItem option) {
        // Read at call time, so a listener set after construction is used; with none set, the
        // selection is dropped.
        final OptionSelectListener listener = optionsWidget.itemListener;
        if (listener != null) {
            listener.onOptionSelected(option);
        }
    }
}
