package com.quanerex.android.remedy.unified_onboarding.widgets.option_widget;

/**
 * Declares no members; OptionSelectForwarder implements it only as a type tag.
 */
public interface OptionContract {
}
