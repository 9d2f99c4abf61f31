/*
 * Drives the single-dropdown challenge. createChallenge turns an OUSingleDropdown DTO into a
 * SearchableChallengeModel, after which initWidgets publishes its searchable model through state
 * and registerUserComponents adds the same model as an output. On a click, the base handling runs
 * first, and then a message built from the searchable's id, value and title is posted to
 * messageLiveData.
 */
package com.quanerex.android.remedy.unified_onboarding.challenges.dropdown;

import androidx.constraintlayout.widget.ScreenHelpers;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.JsonObject;
import com.quanerex.android.login.LoginUtils;
import com.quanerex.android.remedy.dtos.responses.ChallengeResponse;
import com.quanerex.android.remedy.unified_onboarding.core.base.BaseChallenge;
import com.quanerex.android.remedy.unified_onboarding.core.base.middle_base.MiddleBaseViewModel;
import com.quanerex.android.remedy.unified_onboarding.dtos.Searchable;
import com.quanerex.android.remedy.unified_onboarding.dtos.challenge.OUChallenge;
import com.quanerex.android.remedy.unified_onboarding.dtos.challenge.OUSingleDropdown;
import com.quanerex.android.remedy.unified_onboarding.tracking.MelidataEvent2;
import com.quanerex.android.remedy.unified_onboarding.tracking.TrackingFilter;
import com.quanerex.android.remedy.unified_onboarding.tracking.TrackingPayload;
import com.quanerex.android.remedy.unified_onboarding.validations.handlers.ValidationEngine;

import java.util.Map;

/**
 * View model for the single-dropdown challenge. Every method that reads currentChallenge casts it
 * to SearchableChallengeModel, so it must only hold challenges built by createChallenge.
 */
public final class SearchableViewModel extends MiddleBaseViewModel {

    /**
     * Holds the SearchableModel of the current challenge once initWidgets has run;
     * OUSearchableFragment observes it.
     */
    public final MutableLiveData state = new MutableLiveData();
    /**
     * Supplied by the factory together with the challenge token; within this class it is read only
     * by onClicked to build the posted message.
     */
    public final com.google.mlkit.common.sdkinternal.KindWrapper tracker;

    public SearchableViewModel(
        ChallengeResponse response,
        ValidationEngine validationEngine,
        com.google.mlkit.common.sdkinternal.KindWrapper tracker,
        MelidataEvent2 event,
        TrackingFilter filter,
        Map outputs
    ) {
        super(response, validationEngine, event, filter, outputs);
        this.tracker = tracker;
    }

    @Override
    public final void initWidgets() {
        // Fails if currentChallenge is null or is not a SearchableChallengeModel, so
        // createChallenge's result must be in place first.
        state.setValue(((SearchableChallengeModel) currentChallenge).searchable);
    }

    @Override
    public final BaseChallenge createChallenge(OUChallenge challenge) {
        // Assumes the DTO was parsed as the class getChallengeClass returns. Any other OUChallenge
        // subtype throws ClassCastException here.
        OUSingleDropdown dropdown = (OUSingleDropdown) challenge;

        // Converted before the constructor call; a null searchable from the DTO fails inside
        // toSearchableModel.
        SearchableModel searchableModel = toSearchableModel(dropdown.getSearchable());
        return new SearchableChallengeModel(
            dropdown.token,
            dropdown.trackId,
            dropdown.trackInitiative,
            dropdown.isLastChallenge,
            LoginUtils.mapValidationsWithEngines(dropdown.validations),
            mapErrors(dropdown.errors),
            ScreenHelpers.progressModel(dropdown.getProgress()),
            dropdown.getExplanation(),
            searchableModel,

            dropdown.getMainAction());

    }

    @Override
    public final void registerUserComponents() {
        // Registers the same SearchableModel instance that initWidgets put into state.
        addOutput(((SearchableChallengeModel) currentChallenge).searchable);

    }

    @Override
    public final void onClicked(TrackingPayload trackingPayload) {
        super.onClicked(trackingPayload);

        // super.onClicked runs first. The id and title are then read from the current searchable
        // model at the time of the call.
        MutableLiveData messageLiveData = this.messageLiveData;
        // The payload carries the searchable's id value and title, while tracker.e also receives
        // the searchable's own id, so getId and getIdValue are two separate reads.
        JsonObject json = new JsonObject();
        SearchableModel searchableModel = ((SearchableChallengeModel) currentChallenge).searchable;
        json.addProperty("id", searchableModel.getIdValue());
        json.addProperty("title", searchableModel.getTitle());

        // Uses setValue, so onClicked must run on the main thread.
        messageLiveData.setValue(tracker.e(searchableModel.getId(), json));
    }

    @Override
    public final Class getChallengeClass() {
        return OUSingleDropdown.class;
    }

    /**
     * Copies the DTO field by field into a SearchableModel. The argument after value is always
     * null, and a null searchableModel throws NullPointerException on the first field read.
     */
    public final SearchableModel toSearchableModel(Searchable searchableModel) {
        return new SearchableModel(
            searchableModel.id,
            searchableModel.type,
            searchableModel.trackId,
            searchableModel.title,
            searchableModel.hint,
            searchableModel.helper,
            searchableModel.modalTitle,
            searchableModel.modalHint,
            searchableModel.modalCancelButtonTitle,
            searchableModel.searchBarCancelButtonTitle,
            searchableModel.emptyMessage,
            searchableModel.items,
            searchableModel.value, null,
            searchableModel.remoteSearch,
            searchableModel.remoteSearchTime,
            searchableModel.maxLines);

    }
}
