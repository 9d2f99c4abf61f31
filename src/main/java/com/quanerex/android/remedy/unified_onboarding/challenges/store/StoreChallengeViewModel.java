/*
 * Turns an OUStoreChallenge response into a StoreChallengeModel and drives the store screen from
 * it. createChallenge copies the DTO's parts into models. initWidgets then publishes them to the
 * LiveData holders, registerUserComponents registers them as outputs, and onClicked sends their
 * current values through eventSender when the user continues. Every method that reads the
 * inherited currentChallenge casts it to StoreChallengeModel, so currentChallenge must hold the
 * type that createChallenge returns.
 */
package com.quanerex.android.remedy.unified_onboarding.challenges.store;

import android.os.Handler;

import androidx.constraintlayout.widget.ScreenHelpers;
import androidx.lifecycle.MutableLiveData;

import com.google.firebase.platforminfo.DependencyHolder;
import com.google.gson.JsonObject;
import com.google.mlkit.common.sdkinternal.KindWrapper;
import com.quanerex.android.login.LoginUtils;
import com.quanerex.android.remedies.activities.TaskDispatchRunnable;
import com.quanerex.android.remedy.dtos.responses.ChallengeResponse;
import com.quanerex.android.remedy.unified_onboarding.challenges.dropdown.SearchableModel;
import com.quanerex.android.remedy.unified_onboarding.challenges.single_input.SingleInputUserModel;
import com.quanerex.android.remedy.unified_onboarding.challenges.store.model.ChallengeOptionModel;
import com.quanerex.android.remedy.unified_onboarding.challenges.store.model.StoreChallengeModel;
import com.quanerex.android.remedy.unified_onboarding.challenges.store.model.UserMapModel;
import com.quanerex.android.remedy.unified_onboarding.core.base.BaseChallenge;
import com.quanerex.android.remedy.unified_onboarding.core.base.middle_base.MiddleBaseViewModel;
import com.quanerex.android.remedy.unified_onboarding.core.model.ValidationModel;
import com.quanerex.android.remedy.unified_onboarding.dtos.Action;
import com.quanerex.android.remedy.unified_onboarding.dtos.Explanation;
import com.quanerex.android.remedy.unified_onboarding.dtos.Location2;
import com.quanerex.android.remedy.unified_onboarding.dtos.Option;
import com.quanerex.android.remedy.unified_onboarding.dtos.MapVisibility;
import com.quanerex.android.remedy.unified_onboarding.dtos.Searchable;
import com.quanerex.android.remedy.unified_onboarding.dtos.UserInput;
import com.quanerex.android.remedy.unified_onboarding.dtos.challenge.OUChallenge;
import com.quanerex.android.remedy.unified_onboarding.dtos.challenge.OUStoreChallenge;
import com.quanerex.android.remedy.unified_onboarding.tracking.MelidataEvent2;
import com.quanerex.android.remedy.unified_onboarding.tracking.TrackingFilter;
import com.quanerex.android.remedy.unified_onboarding.tracking.TrackingPayload;
import com.quanerex.android.remedy.unified_onboarding.validations.handlers.ValidationEngine;
import com.quanerex.android.remedy.unified_onboarding.widgets.progress_widget.ProgressModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Screen state for the store challenge. Each public holder field receives one part of the
 * StoreChallengeModel in initWidgets. The optional parts are secondInput, dropdown and
 * optionalChoice, which createChallenge leaves null when the response omits them.
 */
public final class StoreChallengeViewModel extends MiddleBaseViewModel {
    public final MutableLiveData searchLiveData = new MutableLiveData();
    public final MutableLiveData resultLiveData = new MutableLiveData();
    public final MutableLiveData stateLiveData = new MutableLiveData();
    public final MutableLiveData optionLiveData = new MutableLiveData();
    public final MutableLiveData validationLiveData = new MutableLiveData();
    public final MutableLiveData mapLiveData = new MutableLiveData();
    public final MutableLiveData firstInputLiveData = new MutableLiveData();
    public final MutableLiveData secondInputLiveData = new MutableLiveData();
    public final MutableLiveData thirdInputLiveData = new MutableLiveData();
    public final MutableLiveData optionalLiveData = new MutableLiveData();
    public final MutableLiveData idLiveData = new MutableLiveData();
    public final MutableLiveData placesLiveData = new MutableLiveData();
    public final MutableLiveData placeJsonLiveData = new MutableLiveData();
    public final MutableLiveData placeLiveData = new MutableLiveData();

    /**
     * Passes every argument except typedHolder and dVar to MiddleBaseViewModel; those two are kept
     * in eventSender and dataStore.
     */
    public StoreChallengeViewModel(final ChallengeResponse challengeResponse, final ValidationEngine validationEngine, final KindWrapper typedHolder, final MelidataEvent2 melidataEvent2, final TrackingFilter trackingFilter, final Map map, final DependencyHolder dVar) {
        super(challengeResponse, validationEngine, melidataEvent2, trackingFilter, map);
        this.eventSender = typedHolder;
        this.dataStore = dVar;
    }

    public final KindWrapper eventSender;
    public final DependencyHolder dataStore;
    /**
     * Set to TRUE at the start of onClicked, before any field value is sent.
     */
    public final MutableLiveData loadingLiveData = new MutableLiveData();
    /**
     * The no-argument Handler constructor binds to the Looper of the constructing thread and
     * throws if that thread has none, so this view model must be built on a Looper thread such as
     * the main thread.
     */
    public Handler handler = new Handler();
    public TaskDispatchRunnable navigator;

    /**
     * {@inheritDoc}
     */
    @Override
    public final void initWidgets() {
        // createChallenge either fills searchable, userMap and firstInput or throws before
        // returning, so these three are published without null checks.
        searchLiveData.setValue(((StoreChallengeModel) currentChallenge).searchable);
        mapLiveData.setValue(((StoreChallengeModel) currentChallenge).userMap);
        firstInputLiveData.setValue(((StoreChallengeModel) currentChallenge).firstInput);
        // A holder for an absent part is never given a value here, so LiveData never dispatches to
        // that holder's observers from this method.
        if (((StoreChallengeModel) currentChallenge).secondInput != null) {
            secondInputLiveData.setValue(((StoreChallengeModel) currentChallenge).secondInput);
        }
        if (((StoreChallengeModel) currentChallenge).dropdown != null) {
            thirdInputLiveData.setValue(((StoreChallengeModel) currentChallenge).dropdown);
        }
        if (((StoreChallengeModel) currentChallenge).optionalChoice != null) {
            optionalLiveData.setValue(((StoreChallengeModel) currentChallenge).optionalChoice);
        }
        // caption is filled from the DTO's disclaimer, so idLiveData carries that text.
        idLiveData.setValue(((StoreChallengeModel) currentChallenge).caption);
    }

    /**
     * The argument must be an OUStoreChallenge, the type getChallengeClass names; any other
     * subtype throws ClassCastException at the cast.
     */
    @Override
    public final BaseChallenge createChallenge(OUChallenge oUChallenge) {
        ChallengeOptionModel obj;
        OUStoreChallenge oUStoreChallenge = (OUStoreChallenge) oUChallenge;
        String token = oUStoreChallenge.token;
        String trackId = oUStoreChallenge.trackId;
        String trackInitiative = oUStoreChallenge.trackInitiative;
        boolean isLastChallenge = oUStoreChallenge.isLastChallenge;
        // Challenge-level validations go through mapValidationsWithEngines, while each item below
        // maps its own DTO with mapValidations.
        List<ValidationModel> mapValidationsWithEngines = LoginUtils.mapValidationsWithEngines(oUStoreChallenge.validations);
        List errors = mapErrors(oUStoreChallenge.errors);
        ProgressModel progressModel = ScreenHelpers.progressModel(oUStoreChallenge.progress);
        Explanation explanation = oUStoreChallenge.explanation;
        Action action = oUStoreChallenge.action;
        // address, userMap and reference are read without null checks, so a response missing any
        // of them throws NullPointerException. storeName, searchable and showInMap are optional
        // and become null when absent.
        SearchableModel nullableSearchableModel = toSearchableModel(oUStoreChallenge.address);
        Location2 userMap = oUStoreChallenge.userMap;
        String id = userMap.id;
        String type = userMap.type;
        String trackId2 = userMap.trackId;
        List mapValidations = LoginUtils.mapValidations(userMap);
        double latitude = userMap.latitude;
        double longitude = userMap.longitude;
        // The DTO's accurate flag (the location is the user's own) becomes the model's showPin
        // value.
        boolean useCurrentLocation = userMap.accurate;
        UserMapModel userMapModel = new UserMapModel(id, type, trackId2, mapValidations, latitude, longitude, useCurrentLocation);
        SingleInputUserModel nullableSingleInputModel = toSingleInputModel(oUStoreChallenge.reference);
        UserInput storeName = oUStoreChallenge.storeName;
        SingleInputUserModel singleInputModel = storeName != null ? toSingleInputModel(storeName) : null;
        Searchable searchable = oUStoreChallenge.searchable;
        SearchableModel searchableModel = searchable != null ? toSearchableModel(searchable) : null;
        MapVisibility showInMap = oUStoreChallenge.showInMap;
        if (showInMap != null) {
            // value is a boxed Boolean; the null check keeps a missing value from throwing on
            // unboxing. Null and false both give required = false, and only true gives true.
            Boolean value = showInMap.value;
            obj = new ChallengeOptionModel(showInMap.id, LoginUtils.mapValidations(showInMap), showInMap.title, value != null && value);
        } else {
            obj = null;
        }
        // Argument order sets each part's role. The address model becomes searchable, reference
        // becomes firstInput and storeName becomes secondInput. The searchable DTO's model becomes
        // dropdown, the showInMap option becomes optionalChoice and disclaimer becomes caption.
        return new StoreChallengeModel(token, trackId, trackInitiative, isLastChallenge, mapValidationsWithEngines, errors, progressModel, explanation, action, nullableSearchableModel, userMapModel, nullableSingleInputModel, singleInputModel, searchableModel, obj, oUStoreChallenge.disclaimer);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void registerUserComponents() {
        // This also passes the items that may be null (secondInput, dropdown, optionalChoice);
        // addOutput skips the null ones.
        addOutput(((StoreChallengeModel) currentChallenge).searchable);
        addOutput(((StoreChallengeModel) currentChallenge).firstInput);
        addOutput(((StoreChallengeModel) currentChallenge).secondInput);
        addOutput(((StoreChallengeModel) currentChallenge).dropdown);
        addOutput(((StoreChallengeModel) currentChallenge).optionalChoice);
        addOutput(((StoreChallengeModel) currentChallenge).userMap);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onClicked(TrackingPayload trackingPayload) {
        super.onClicked(trackingPayload);
        loadingLiveData.setValue(Boolean.TRUE);
        // secondInput, dropdown and optionalChoice may be null, so each is sent only when
        // present.
        if (((StoreChallengeModel) currentChallenge).secondInput != null) {
            // secondInput is sent before firstInput; each input sends its id with currentValue as
            // it stands at click time.
            eventSender.g(((StoreChallengeModel) currentChallenge).secondInput.id, ((StoreChallengeModel) currentChallenge).secondInput.currentValue);
        }
        eventSender.g(((StoreChallengeModel) currentChallenge).firstInput.id, ((StoreChallengeModel) currentChallenge).firstInput.currentValue);
        if (((StoreChallengeModel) currentChallenge).dropdown != null) {
            // The dropdown is sent under its getId() as the JSON object that searchableToJson
            // builds from it.
            eventSender.e(((StoreChallengeModel) currentChallenge).dropdown.getId(), searchableToJson(((StoreChallengeModel) currentChallenge).dropdown));
        }
        if (((StoreChallengeModel) currentChallenge).optionalChoice != null) {
            // The required flag sent here starts from showInMap.value. Because the field is
            // mutable, it may have changed since createChallenge.
            eventSender.i(((StoreChallengeModel) currentChallenge).optionalChoice.id, ((StoreChallengeModel) currentChallenge).optionalChoice.required);
        }
        // Only the searchable send has its result kept; it is published through the inherited
        // messageLiveData.
        messageLiveData.setValue(eventSender.e(((StoreChallengeModel) currentChallenge).searchable.getId(), searchableToJson(((StoreChallengeModel) currentChallenge).searchable)));
    }

    /**
     * Packs a SearchableModel into a JsonObject with the keys id, title, sub_title and
     * additional_info; id comes from getSelectedId, not getId.
     */
    public final JsonObject searchableToJson(SearchableModel searchableModel) {
        JsonObject iVar = new JsonObject();
        iVar.addProperty("id", searchableModel.getSelectedId());
        iVar.addProperty("title", searchableModel.getTitle());
        iVar.addProperty("sub_title", searchableModel.getSubTitle());
        iVar.add("additional_info", searchableModel.getAdditionalInfo());
        return iVar;
    }

    /**
     * Names the DTO type that createChallenge casts its argument to.
     */
    @Override
    public final Class getChallengeClass() {
        return OUStoreChallenge.class;
    }

    /**
     * Runs validate on the challenge-level list that createChallenge built with
     * mapValidationsWithEngines.
     */
    public final void applyValidations(SingleInputUserModel singleInputUserModel) {
        validate(((StoreChallengeModel) currentChallenge).validations);
    }

    /**
     * Returns null for null. Otherwise it returns a new Option with the same id, title,
     * description, ordinal and buttonTitle, plus a fresh JsonObject that holds only id and title.
     */
    public final Option copyOption(final Option option) {
        Option obj;
        if (option == null) {
            obj = null;
        } else {
            String id = option.id;
            String title = option.title;
            String description = option.description;
            int order = option.ordinal;
            String buttonTitle = option.buttonTitle;
            JsonObject iVar = new JsonObject();
            iVar.addProperty("id", option.id);
            iVar.addProperty("title", option.title);
            obj = new Option(id, title, description, order, buttonTitle, iVar);
        }
        return obj;
    }

    /**
     * Converts a Searchable DTO into a SearchableModel, copying every option through copyOption;
     * searchable itself must be non-null.
     */
    public final SearchableModel toSearchableModel(Searchable searchable) {
        Option copyOption;
        SearchableModel searchableModel;
        ArrayList arrayList = new ArrayList();
        List<Option> items = searchable.items;
        // A null items list gives an empty list, and null entries stay in place. For items [A,
        // null, B] the result is [copy of A, null, copy of B], so positions are kept.
        if (items != null) {
            for (Option option : items) {
                if (option == null) {
                    copyOption = null;
                } else {
                    copyOption = copyOption(option);
                }
                arrayList.add(copyOption);
            }
        }
        String id = searchable.id;
        String type = searchable.type;
        String trackId = searchable.trackId;
        String title = searchable.title;
        String hint = searchable.hint;
        String modalHint = searchable.modalHint;
        String modalTitle = searchable.modalTitle;
        String helper = searchable.helper;
        String modalCancelButtonTitle = searchable.modalCancelButtonTitle;
        String searchBarCancelButtonTitle = searchable.searchBarCancelButtonTitle;
        String emptyMessage = searchable.emptyMessage;
        Option value = searchable.value;
        // The two branches differ only in the selected option, which is copyOption(value) when a
        // value is set and null otherwise; the argument after it is null in both.
        if (value != null) {
            searchableModel = new SearchableModel(id, type, trackId, title, hint, modalHint, modalTitle, helper, modalCancelButtonTitle, searchBarCancelButtonTitle, emptyMessage, arrayList, copyOption(value), null, searchable.remoteSearch, searchable.remoteSearchTime, searchable.maxLines);
        } else {
            searchableModel = new SearchableModel(id, type, trackId, title, hint, modalHint, modalTitle, helper, modalCancelButtonTitle, searchBarCancelButtonTitle, emptyMessage, arrayList, null, null, searchable.remoteSearch, searchable.remoteSearchTime, searchable.maxLines);
        }
        return searchableModel;
    }

    /**
     * Copies a UserInput into a SingleInputUserModel with its validations mapped by
     * mapValidations; userInput must be non-null, since its fields are read directly.
     */
    public final SingleInputUserModel toSingleInputModel(final UserInput userInput) {
        return new SingleInputUserModel(userInput.id, userInput.type, userInput.trackId, LoginUtils.mapValidations(userInput), userInput.title, userInput.inputType, userInput.value, userInput.hint, userInput.helper, userInput.capitalLetters);
    }
}
