/*
 * State for the search dialog. It holds the searchable model, the full and currently shown option
 * lists, and one LiveData stream per UI event, which SearchDialogObserver renders. onOptionsLoaded
 * turns a loaded list into either a results stream or the model's empty message.
 */
package com.quanerex.android.remedy.unified_onboarding.widgets.search_dialog;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.quanerex.android.remedy.unified_onboarding.challenges.dropdown.SearchableModel;
import com.quanerex.android.remedy.unified_onboarding.dtos.Option;

import java.util.Date;
import java.util.List;

public final class SearchViewModel extends ViewModel {

    public final SearchableModel model;
    /**
     * This is read once from the model at construction. visibleOptions starts as the same list but
     * is a separate, reassignable field.
     */
    public final List allOptions;
    public List visibleOptions;
    public Option selectedOption;
    public Date lastUpdated;
    public String searchText;

    public final MutableLiveData title = new MutableLiveData();
    public final MutableLiveData searchHint = new MutableLiveData();
    public final MutableLiveData messageText = new MutableLiveData();
    public final MutableLiveData cancelText = new MutableLiveData();
    public final MutableLiveData optionSelected = new MutableLiveData();
    public final MutableLiveData placeSelected = new MutableLiveData();
    public final MutableLiveData autocompleteSelected = new MutableLiveData();
    public final MutableLiveData dismiss = new MutableLiveData();
    public final MutableLiveData resultsVisible = new MutableLiveData();
    public final MutableLiveData hasResults = new MutableLiveData();
    public final MutableLiveData searchReady = new MutableLiveData();
    public final MutableLiveData options = new MutableLiveData();
    public final MutableLiveData keyboardVisible = new MutableLiveData();

    public SearchViewModel(SearchableModel model) {
        this.model = model;
        allOptions = model.getOptions();
        visibleOptions = allOptions;
    }

    public final void onOptionsLoaded(List data) {
        if (data.isEmpty()) {
            // The message is set before hasResults turns false, so the shown message view already
            // carries the model's empty text.
            messageText.setValue(model.getEmptyMessage());
            hasResults.setValue(false);
        } else {
            hasResults.setValue(true);
            // Unlike the synchronous setValue just above, postValue delivers later on the main
            // thread, so results become visible before the new list reaches the adapter.
            options.postValue(data);
        }
    }
}
