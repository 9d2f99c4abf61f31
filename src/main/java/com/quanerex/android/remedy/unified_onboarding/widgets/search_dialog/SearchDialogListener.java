/*
 * Callbacks from the search widget and dialog to their host. SearchDialogObserver,
 * SearchFocusListener and SearchWidget reach them through the listener stored in the fragment's
 * searchComponent or passed in directly, reporting results clearing, tracking, chosen places or
 * autocomplete entries, and confirmed selections.
 */
package com.quanerex.android.remedy.unified_onboarding.widgets.search_dialog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quanerex.android.remedy.unified_onboarding.dtos.AutocompleteData;
import com.quanerex.android.remedy.unified_onboarding.dtos.PlaceDetail;
import com.quanerex.android.remedy.unified_onboarding.tracking.TrackingPayload;

public interface SearchDialogListener {

    void clearResults();

    void onTrackingStart(@Nullable TrackingPayload trackingData);

    void onTrackingView(@Nullable TrackingPayload trackingData);

    void onPlaceSelected(@NonNull PlaceDetail place);

    void onAutocompleteSelected(@NonNull AutocompleteData trackingData);

    void onSelectionConfirmed();
}
