/*
 * One Observer class serves every store LiveData stream, with the int type chosen at construction.
 * Branches 5 to 10 look up widgets in the fragment's rootView, bind their data and register them
 * with the fragment. Branch 5 also stores the search widget, which branches 0 to 4 use to drive
 * the search dialog's view model. Any other type sets the disclaimer text.
 */
package com.quanerex.android.remedy.unified_onboarding.challenges.store;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.google.gson.JsonObject;
import com.tortadex.driver.R;
import com.quanerex.android.mlwebkit.page.ui.ErrorSnackbar;
import com.quanerex.android.remedy.unified_onboarding.challenges.dropdown.SearchableModel;
import com.quanerex.android.remedy.unified_onboarding.challenges.single_input.SingleInputUserModel;
import com.quanerex.android.remedy.unified_onboarding.challenges.store.model.ChallengeOptionModel;
import com.quanerex.android.remedy.unified_onboarding.challenges.store.model.UserMapModel;
import com.quanerex.android.remedy.unified_onboarding.dtos.Option;
import com.quanerex.android.remedy.unified_onboarding.dtos.Place;
import com.quanerex.android.remedy.unified_onboarding.dtos.Prediction;
import com.quanerex.android.remedy.unified_onboarding.dtos.PredictionsList;
import com.quanerex.android.remedy.unified_onboarding.widgets.CheckedTextWidget;
import com.quanerex.android.remedy.unified_onboarding.widgets.UserInputWidget;
import com.quanerex.android.remedy.unified_onboarding.widgets.search_dialog.SearchViewModel;
import com.quanerex.android.remedy.unified_onboarding.widgets.search_dialog.SearchWidget;

import java.util.ArrayList;
import java.util.List;

public final class StoreObserver implements Observer {

    public final OUStoreFragment fragment;
    public final int type;

    public StoreObserver(final OUStoreFragment fragment, final int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public void onChanged(final Object object) {
        // Each branch casts object to the type its stream emits; a mismatched selector gives a
        // ClassCastException.
        switch (type) {
            case 0:
                fragment.searchWidget.dialogFragment.setEnabled((boolean)object);
                break;
            case 1:
                final Place place = (Place)object;
                // The true flag is passed to showMapPoint along with the place's coordinates.
                fragment.mapWidget.showMapPoint(place.latitude, place.longitude, true);
                break;
            case 2:
                final PredictionsList predictionsList = (PredictionsList)object;
                final SearchViewModel searchViewModel = fragment.searchWidget.dialogFragment.viewModel;
                final Iterable<Prediction> predictions = predictionsList == null ? null : predictionsList.predictions;

                // For a list with two predictions, two Options are built, each with the place id,
                // title and subtitle, a 0 and two nulls. Both become the visible options and are
                // passed to onOptionsLoaded.
                if (predictionsList != null && predictions != null) {
                    final List<Option> options = new ArrayList<>();
                    for (Prediction prediction : predictions) {
                        options.add(new Option(prediction.placeId, prediction.title, prediction.subtitle, 0, null, null));
                    }
                    searchViewModel.visibleOptions = options;
                    searchViewModel.onOptionsLoaded(options);
                } else {
                    // A null list, or null predictions, restores the model's full option list
                    // instead.
                    searchViewModel.options.setValue(searchViewModel.model.getOptions());
                }
                break;
            case 3:
                final JsonObject locationDetails = (JsonObject) object;
                final SearchViewModel selectionViewModel = fragment.searchWidget.dialogFragment.viewModel;
                final Option option = selectionViewModel.selectedOption;
                // Details attach only when an option is selected. The selection, possibly null, is
                // still emitted, and the dialog is dismissed either way.
                if (option != null) {
                    option.additionalInfo = locationDetails;
                }
                selectionViewModel.optionSelected.setValue(option);
                selectionViewModel.dismiss.setValue(Boolean.TRUE);
                break;
            case 4:
                // Only a true loading flag clears the search text; false does nothing. A null
                // Boolean would throw a NullPointerException on unboxing.
                if ((boolean)object) {
                    final SearchViewModel loadingViewModel = fragment.searchWidget.dialogFragment.viewModel;
                    if (loadingViewModel != null) {
                        loadingViewModel.searchText = null;
                    }
                }
                break;
            case 5:
                final SearchableModel model = (SearchableModel)object;
                // Stores the widget on the fragment, which branches 0 to 4 depend on.
                // getActivity() is dereferenced, so the fragment must be attached.
                fragment.searchWidget = (SearchWidget) fragment.rootView.findViewById(R.id.searchWidget);
                fragment.searchWidget.setData(model);
                fragment.searchWidget.bindListeners(new ErrorSnackbar(fragment), fragment.getActivity().getSupportFragmentManager());
                fragment.registerWidget(fragment.searchWidget);
                break;
            case 6:
                final UserMapModel userMapModel = (UserMapModel)object;
                fragment.mapWidget.setData(userMapModel);
                fragment.registerWidget(fragment.mapWidget);
                break;
            case 7:
                final SingleInputUserModel userModel = (SingleInputUserModel)object;
                final UserInputWidget userInputWidget = (UserInputWidget) fragment.rootView.findViewById(R.id.referenceInputWidget);
                userInputWidget.setData(userModel);
                // The listener passed before registration has type 2 and the one passed after has
                // type 0. StoreWidgetListener never reads type, so both behave the same.
                userInputWidget.bindListener(new StoreWidgetListener(fragment, 2));
                fragment.registerWidget(userInputWidget);
                // Errors are shown after registration, so this widget is already known to the
                // fragment.
                fragment.viewModel.showChallengeErrors();
                userInputWidget.bindListener(new StoreWidgetListener(fragment, 0));
                break;
            case 8:
                SingleInputUserModel secondUserModel = (SingleInputUserModel)object;
                final UserInputWidget nameWidget = (UserInputWidget) fragment.rootView.findViewById(R.id.storeNameInputWidget);
                nameWidget.setData(secondUserModel);
                nameWidget.bindListener(new StoreWidgetListener(fragment, 2));
                fragment.registerWidget(nameWidget);
                fragment.viewModel.showChallengeErrors();
                // As with the reference input, the type passed here is not read by the listener.
                nameWidget.bindListener(new StoreWidgetListener(fragment, 1));
                break;
            case 9:
                final SearchableModel userSearchableModel = (SearchableModel)object;
                // Kept in a local, not in fragment.searchWidget, so branches 0 to 4 never act on
                // this campaign zone widget.
                final SearchWidget searchWidget = (SearchWidget) fragment.rootView.findViewById(R.id.campaignZoneWidget);
                searchWidget.setData(userSearchableModel);
                searchWidget.bindListeners(new ErrorSnackbar(fragment), fragment.getActivity().getSupportFragmentManager());
                fragment.registerWidget(searchWidget);
                fragment.viewModel.showChallengeErrors();
                break;
            case 10:
                final ChallengeOptionModel challengeOptionModel = (ChallengeOptionModel)object;
                // The show-in-map option gets data and registration only, with no listener or
                // error display.
                final CheckedTextWidget checkedTextWidget = (CheckedTextWidget) fragment.rootView.findViewById(R.id.showInMapView);
                checkedTextWidget.setData(challengeOptionModel);
                fragment.registerWidget(checkedTextWidget);
                break;
            default:
                ((TextView) fragment.rootView.findViewById(R.id.disclaimerView)).setText((String)object);
        }
    }
}
