/*
 * Routes user events from the store selector widgets back to the fragment's view model. Picking an
 * option posts a JSON edit message, the action widget re-runs validation, and tracking events go
 * through trackCreateAction.
 */
package com.quanerex.android.remedy.unified_onboarding.challenges.stores_selector;

import com.google.gson.JsonObject;
import com.quanerex.android.remedy.unified_onboarding.challenges.options.model.OptionItem;
import com.quanerex.android.remedy.unified_onboarding.tracking.TrackingPayload;
import com.quanerex.android.remedy.unified_onboarding.widgets.ActionTrackListener;
import com.quanerex.android.remedy.unified_onboarding.widgets.option_widget.OptionActionListener;
import com.quanerex.android.remedy.unified_onboarding.widgets.option_widget.OptionSelectListener;

@SuppressWarnings("unchecked")
public final class StoreSelectorListener
    implements ActionTrackListener,
    OptionSelectListener,
    OptionActionListener {

    /**
     * Read on every callback rather than cached, so each event reaches the view model the fragment
     * holds at that moment.
     */
    public final OUStoreSelectorFragment fragment;

    public StoreSelectorListener(final OUStoreSelectorFragment fragmentParam) {
        fragment = fragmentParam;
    }

    @Override
    public void onOptionSelected(final OptionItem option) {
        final StoreSelectorViewModel viewModel = fragment.viewModel;
        final JsonObject json = new JsonObject();
        json.addProperty("token", ((StoreSelectorChallengeModel) viewModel.currentChallenge).token);
        json.addProperty("stores", option.id);
        json.addProperty("edit", Boolean.TRUE);
        // For token "t" and an option whose id is the string "s", the posted text is
        // {"token":"t","stores":"s","edit":true}.
        viewModel.messageLiveData.setValue(json.toString());
    }

    @Override
    public void onAction() {
        final StoreSelectorViewModel viewModel = fragment.viewModel;
        // The same validation the fragment runs in onResume, repeated whenever the action widget
        // fires.
        viewModel.validate(((StoreSelectorChallengeModel) viewModel.currentChallenge).validations);
    }

    @Override
    public void trackEvent(final TrackingPayload payload) {
        fragment.viewModel.trackCreateAction(payload);
    }
}
