/*
 * Applies view model values to the store selector layout. One instance serves each LiveData
 * stream, told apart by index; it finds its widget in the fragment's root view, fills it, attaches
 * StoreSelectorListener callbacks and registers it. Every emission repeats the whole binding with
 * fresh listeners.
 */
package com.quanerex.android.remedy.unified_onboarding.challenges.stores_selector;

import androidx.lifecycle.Observer;

import com.tortadex.driver.R;
import com.quanerex.android.remedy.unified_onboarding.challenges.options.model.OptionsGroupModel;
import com.quanerex.android.remedy.unified_onboarding.dtos.Action;
import com.quanerex.android.remedy.unified_onboarding.widgets.ActionWidget;
import com.quanerex.android.remedy.unified_onboarding.widgets.option_widget.OptionsWidget;

@SuppressWarnings({"java:S110"})
public final class StoreSelectorObserver implements Observer<Object> {

    // Set by the fragment: 0 for the options group stream, 1 for the action stream.
    public final int index;
    public final OUStoreSelectorFragment fragment;

    public StoreSelectorObserver(final OUStoreSelectorFragment fragmentParam, final int indexParam) {
        index = indexParam;
        fragment = fragmentParam;
    }

    @Override
    public void onChanged(final Object obj) {
        // Index 0 expects an OptionsGroupModel and every other index expects an Action. A value of the
        // other type fails the cast with ClassCastException.
        switch (index) {
        case 0:
            optionsGroupObserver(obj);
            break;
        default:
            actionObserver(obj);
            break;
        }
    }

    /**
     *	Handling on changed action for OptionsGroup.
     *	@param obj the object to cast to OptionsGroupModel
     */
    private void optionsGroupObserver(final Object obj) {
        // The widget is looked up on each change, so rootView must already be inflated when the
        // LiveData emits.
        final OptionsWidget optionsGroupWidget = fragment.rootView.findViewById(R.id.optionsWidget);
        optionsGroupWidget.setData((OptionsGroupModel) obj);
        // Two separate listener instances fill both roles; they hold only the fragment, so they
        // behave alike.
        optionsGroupWidget.itemListener = new StoreSelectorListener(fragment);
        optionsGroupWidget.selectedListener = new StoreSelectorListener(fragment);
        fragment.registerWidget(optionsGroupWidget);
        // Runs on every group emission, after the widget holds the new data and is registered.
        fragment.viewModel.showChallengeErrors();
    }

    private void actionObserver(final Object obj) {
        final ActionWidget actionWidget = fragment.rootView.findViewById(R.id.secondaryAction);
        actionWidget.setData((Action) obj);
        actionWidget.setActionListener(new StoreSelectorListener(fragment));
        fragment.registerWidget(actionWidget);
    }
}
