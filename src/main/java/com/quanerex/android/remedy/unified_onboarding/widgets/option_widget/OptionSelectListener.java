/*
 * Receives the chosen option item; OptionSelectForwarder relays selections to the widget's
 * instance.
 */
package com.quanerex.android.remedy.unified_onboarding.widgets.option_widget;

import com.quanerex.android.remedy.unified_onboarding.challenges.options.model.OptionItem;

public interface OptionSelectListener {
    void onOptionSelected(OptionItem option);
}
