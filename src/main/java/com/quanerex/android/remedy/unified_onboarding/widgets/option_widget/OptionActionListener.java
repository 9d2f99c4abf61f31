/*
 * Single no-argument callback for an option action; implementers decide what runs.
 */
package com.quanerex.android.remedy.unified_onboarding.widgets.option_widget;

public interface OptionActionListener {
    void onAction();
}
