/*
 * Form field that shows the selected option of a SearchableModel and opens a SearchDialogFragment
 * for choosing one. setData binds the model to the views and builds the dialog. bindListeners must
 * follow it because it uses inputView, model and dialogFragment, which setData assigns. A chosen
 * option is written into the model, so getOutputValue returns the model with the selection inside.
 */
package com.quanerex.android.remedy.unified_onboarding.widgets.search_dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.tortadex.driver.R;
import com.quanerex.android.andesui.textfield.AndesTextfield;
import com.quanerex.android.andesui.textfield.state.AndesTextfieldState;
import com.quanerex.android.registration.core.view.default_step.setup.component.ComponentConverter;
import com.quanerex.android.remedy.unified_onboarding.challenges.dropdown.SearchableModel;
import com.quanerex.android.remedy.unified_onboarding.core.output.Output;
import com.quanerex.android.remedy.unified_onboarding.dtos.Option;
import com.quanerex.android.remedy.unified_onboarding.widgets.RemedyWidget;

public class SearchWidget extends LinearLayout implements RemedyWidget {

    public AndesTextfield inputView;
    public AndesTextfield dummyView;
    public SearchableModel model;
    public SearchDialogFragment dialogFragment;

    public SearchWidget(@Nullable final Context context) {
        this(context, null);
    }

    public SearchWidget(@Nullable final Context context, @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchWidget(@Nullable final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is added as children of this LinearLayout, which lets setData find
        // userInputView and dummyAndesText in it.
        inflate(getContext(), R.layout.remedy_widget_ou_search, this);
    }

    public void setData(@NonNull final SearchableModel model) {
        this.model = model;
        inputView = findViewById(R.id.userInputView);
        inputView.setLabel(model.getLabel());
        inputView.setRightIconAction("andes_ui_chevron_right_20", null, null, false);
        inputView.setPlaceholder(model.getPlaceholder());
        final String helperText = model.getHelper();
        inputView.setHelper(helperText);
        dummyView = findViewById(R.id.dummyAndesText);

        final Bundle bundle = new Bundle();
        // The model reaches the dialog under data_key in the fragment arguments.
        bundle.putParcelable("data_key", model);

        dialogFragment = new SearchDialogFragment();
        dialogFragment.setArguments(bundle);
        // Because the dialog is not cancelable, back presses and outside taps do not close it.
        dialogFragment.setCancelable(false);
    }

    public void bindListeners(@NonNull final SearchDialogListener listener, @NonNull final FragmentManager fragmentManager) {
        inputView.setOnFocusChangeListener(new SearchFocusListener(this, fragmentManager, listener));
        // The dialog reads both the widget and the host listener from this pair, so it has them
        // only after bindListeners runs.
        dialogFragment.searchComponent = new ComponentConverter(this, listener);

        // A preselected option is applied at once, which also calls onSelectionConfirmed on the
        // listener.
        if (model.getSelectedOption() != null) {
            selectOption(model.getSelectedOption(), listener);
        }
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public boolean isValid() {
        // The widget reports valid whether or not an option is chosen.
        return true;
    }

    @Override
    public void markError() {
        //no-op
    }

    @Override
    public void showError(@Nullable String message) {
        inputView.setState(AndesTextfieldState.ERROR);
        inputView.setHelper(message);
    }

    @Override
    public void clearError() {
        //no-op
    }

    @Override
    public Output getOutputValue() {
        return model;
    }

    /**
     * This is the untyped overload, and any argument that is not a SearchableModel throws
     * ClassCastException.
     */
    public void setData(Object data) {
        setData((SearchableModel) data);
    }

    public void selectOption(@NonNull final Option option, @NonNull final SearchDialogListener listener) {
        // The model is updated before the text is set, so inputView shows getSelectedText for the
        // new option.
        model.setSelectedOption(option);
        inputView.setState(AndesTextfieldState.IDLE);
        inputView.setHelper(null);
        listener.onSelectionConfirmed();
        inputView.setText(model.getSelectedText());
    }
}
