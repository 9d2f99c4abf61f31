/*
 * One LiveData observer class serves many of the search dialog's view-model streams. The eventType
 * given at construction picks the branch that onChanged runs, and that branch casts the payload to
 * the type it expects. Branches fill the fragment's views and forward picks to the host listener
 * held first in searchComponent. Branches 1, 5 and 6 use searchField, which only branch 2 assigns,
 * and branch 9 uses emptyView, which only branch 3 assigns, so those streams must emit first.
 */
package com.quanerex.android.remedy.unified_onboarding.widgets.search_dialog;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.tortadex.android.components.ui.component.SwitchingCallback;
import com.tortadex.driver.R;
import com.quanerex.android.andesui.button.AndesButton;
import com.quanerex.android.andesui.button.hierarchy.AndesButtonHierarchy;
import com.quanerex.android.andesui.textfield.state.AndesTextfieldState;
import com.quanerex.android.registration.core.view.default_step.setup.component.ComponentConverter;
import com.quanerex.android.remedy.adapters.ListItemAdapter;
import com.quanerex.android.remedy.unified_onboarding.core.SearchLoadingIndicator;
import com.quanerex.android.remedy.unified_onboarding.dtos.AutocompleteData;
import com.quanerex.android.remedy.unified_onboarding.dtos.Option;
import com.quanerex.android.remedy.unified_onboarding.dtos.PlaceDetail;

import java.util.List;

public final class SearchDialogObserver implements Observer<Object> {

    public final SearchDialogFragment dialogFragment;
    /**
     * This selects the branch. Any value outside 0 to 9 falls to the default branch, which casts
     * the payload to AutocompleteData.
     */
    public final int eventType;

    public SearchDialogObserver(final SearchDialogFragment dialogFragment, final int eventType) {
        this.dialogFragment = dialogFragment;
        this.eventType = eventType;
    }

    @Override
    public void onChanged(final Object data) {
        final SearchDialogFragment f = dialogFragment;
        switch (eventType) {
            case 0:
                final TextView titleView = f.rootView.findViewById(R.id.titleView);
                titleView.setVisibility(View.VISIBLE);
                titleView.setText((String) data);
                break;
            case 1:
                // Only true attaches listeners, and each true payload adds a further item-touch
                // listener and global-layout listener.
                if ((boolean) data) {
                    f.resultsList.addOnItemTouchListener(new SearchLoadingIndicator(f.getContext(),
                            new SwitchingCallback(f, 13)));

                    f.searchField.setTextWatcher(new com.google.android.material.textfield.KindTextWatcher(f, 6));

                    final View rootView = f.rootView.findViewById(R.id.searchRootView);
                    final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new KeyboardVisibilityListener(f, rootView);
                    // From here on, every layout pass of searchRootView reports keyboard state
                    // into viewModel.keyboardVisible.
                    rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
                }

                break;
            case 2:
                f.searchField = f.rootView.findViewById(R.id.searchView);
                f.searchField.setVisibility(View.VISIBLE);
                f.searchField.setPlaceholder((String) data);
                break;
            case 3:
                f.emptyView = f.rootView.findViewById(R.id.messageView);
                f.emptyView.setVisibility(View.VISIBLE);
                f.emptyView.setText((String) data);
                break;
            case 4:
                final AndesButton cancelButton = f.rootView.findViewById(R.id.cancelButton);
                cancelButton.setText((String) data);
                cancelButton.setHierarchy(AndesButtonHierarchy.QUIET);
                // Clicks on this button go to the fragment's clearSearch through
                // ButtonClickListener.
                cancelButton.setOnClickListener(new ButtonClickListener(f, 0));
                break;
            case 5:
                f.searchField.getText();
                ((SearchDialogListener) f.searchComponent.first).clearResults();
                f.resultsList.setAdapter(new ListItemAdapter((List) data, 2));
                break;
            case 6:
                final ComponentConverter converter = f.searchComponent;
                final SearchWidget widget = (SearchWidget) converter.second;
                widget.inputView.setState(AndesTextfieldState.IDLE);
                widget.inputView.setHelper("");
                // The field is set to idle with an empty helper first. selectOption then sets idle
                // again, sets the helper to null and notifies the host.
                widget.selectOption((Option) data, (SearchDialogListener) converter.first);
                // Moving focus to the dummy field takes it off inputView, so a later tap can gain
                // focus again and reopen the dialog through SearchFocusListener.
                widget.dummyView.requestFocus();
                com.tortadex.android.charlie_toolkit.extension.ViewExtensionKt.hideKeyboard(widget.getContext(), widget.getRootView());
                f.searchField.setText("");
                break;
            case 7:
                ((SearchDialogListener) f.searchComponent.first).onPlaceSelected((PlaceDetail) data);
                break;
            case 8:
                // A true payload dismisses the dialog, and false is ignored.
                if ((boolean) data) {
                    f.dismiss();
                }
                break;
            case 9:
                boolean hasResults = (boolean) data;
                // Loading is hidden only on the true path, so with no results the loading state is
                // left as it was.
                if (hasResults) {
                    f.resultsList.setVisibility(View.VISIBLE);
                    f.emptyView.setVisibility(View.GONE);
                    f.showLoading(false);
                } else {
                    f.resultsList.setVisibility(View.GONE);
                    f.emptyView.setVisibility(View.VISIBLE);
                }
                break;
            default:
                ((SearchDialogListener) f.searchComponent.first).onAutocompleteSelected((AutocompleteData) data);
                break;
        }
    }
}
