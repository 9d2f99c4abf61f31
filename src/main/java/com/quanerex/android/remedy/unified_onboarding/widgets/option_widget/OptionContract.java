package com.quanerex.android.remedy.unified_onboarding.widgets.option_widget;

/**
 * Told which row of the options list the user tapped.
 */
public interface OptionContract {

    void onSelectItem(int position);
}
