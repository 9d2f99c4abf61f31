package com.quanerex.android.remedy.unified_onboarding.widgets.search_dialog;

import androidx.lifecycle.a0;
import androidx.lifecycle.ViewModel;

import com.quanerex.android.remedy.unified_onboarding.challenges.dropdown.SearchableModel;
import com.quanerex.android.remedy.unified_onboarding.dtos.Option;

import java.util.Date;
import java.util.List;

public final class SearchViewModel extends ViewModel {

    public final SearchableModel model;
    public final List allOptions;
    public List visibleOptions;
    public Option selectedOption;
    public Date lastUpdated;
    public String searchText;

    public final a0 title = new a0();
    public final a0 searchHint = new a0();
    public final a0 messageText = new a0();
    public final a0 cancelText = new a0();
    public final a0 optionSelected = new a0();
    public final a0 placeSelected = new a0();
    public final a0 autocompleteSelected = new a0();
    public final a0 dismiss = new a0();
    public final a0 resultsVisible = new a0();
    public final a0 hasResults = new a0();
    public final a0 searchReady = new a0();
    public final a0 options = new a0();
    public final a0 keyboardVisible = new a0();

    public SearchViewModel(SearchableModel model) {
        this.model = model;
        allOptions = model.getOptions();
        // Both fields start as the same list object, not a copy.
        visibleOptions = allOptions;
    }

    /**
     * data must not be null. An empty list shows the model's empty message and leaves options
     * untouched, so the previous list stays in the adapter.
     */
    public final void onOptionsLoaded(List data) {
        if (data.isEmpty()) {
            messageText.l(model.getEmptyMessage());
            hasResults.l(false);
        } else {
            // hasResults is set before options, in both branches.
            hasResults.l(true);
            options.j(data);
        }
    }
}
