/*
 * Handles LiveData updates for an InputFormFragment's form, with the branch chosen by the type
 * given at construction: 0 takes an ErrorResponse, 1 takes a ValidationResponse, and any other
 * value takes a ChallengeBody. The body branch passes the body to the view model's validateInput.
 * The two response branches walk the adapter's input models in order, look up each row's view
 * through the recycler's layout manager, and update both the InputModel and that row's text field
 * or dropdown. A row counts as the validated field when its model type equals the type of the
 * ChallengeBody held in the validation LiveData, and results reach the fragment through
 * setInputValidity.
 */
package com.quanerex.android.remedy.challenges.fragments;

import android.view.View;

import androidx.lifecycle.Observer;

import com.quanerex.android.andesui.dropdown.state.AndesDropdownState;
import com.quanerex.android.remedy.core.dtos.ErrorResponse;
import com.quanerex.android.remedy.dtos.Accesory;
import com.quanerex.android.remedy.dtos.Input;
import com.quanerex.android.remedy.dtos.InputModel;
import com.quanerex.android.remedy.dtos.Item;
import com.quanerex.android.remedy.dtos.bodies.ChallengeBody;
import com.quanerex.android.remedy.dtos.responses.ValidationResponse;
import com.quanerex.android.remedy.widgets.Dropdown;
import com.quanerex.android.remedy.widgets.InputFormRemedyTextField;
import com.quanerex.android.remedy.widgets.KycTextField;

import java.util.List;

public final class InputFormObserver implements Observer {
    /**
     * Selects the branch in onChanged: 0 for an error, 1 for a validation result, any other value
     * for a body to validate.
     */
    public final int type;
    public final InputFormFragment fragment;

    @Override
    public final void onChanged(Object value) {
        switch (this.type) {
            case 0: {
                // The value must be an ErrorResponse for this type, or the cast fails.
                ErrorResponse response = (ErrorResponse) value;
                // With no fragment view the rows do not exist, so nothing is updated.
                if (fragment.getView() != null) {
                    for (int i = 0; i < fragment.adapter.inputModels.size(); i++) {
                        InputModel model = fragment.adapter.inputModels.get(i);
                        // Only the row whose model type equals the type of the body held in the
                        // validation LiveData is touched, so that value must be non-null when an
                        // error arrives.
                        if (model.getType().equals(((ChallengeBody) fragment.viewModel.getValidationLiveData().getValue()).type)) {
                            // findViewByPosition gives null for a row that is not currently laid
                            // out; a null matches neither branch below, so that row is skipped.
                            View view = fragment.inputRecycler.getLayoutManager().findViewByPosition(i);
                            if (view instanceof InputFormRemedyTextField) {
                                KycTextField field = (InputFormRemedyTextField) view;
                                if (field != null) {
                                    // The accessory is restored from the model, or cleared when
                                    // the model has none.
                                    Accesory accessory = model.getAccessory();
                                    if (accessory == null) {
                                        field.setAccesoryToUnmarked();
                                    } else {
                                        field.setUpAccesory(accessory.viewType, accessory.title, accessory.isChecked);
                                    }
                                    // The business message is stored on the model and is also
                                    // shown on the field below.
                                    model.setModelErrorMessage(response.getBusinessMessage());
                                    // A required field is reported invalid together with its
                                    // current text, while an optional one is reported valid with
                                    // an empty value.
                                    if (model.getRequired()) {
                                        fragment.setInputValidity(false, model.getType(),
                                                field.getEditText().getText().toString());
                                    } else {
                                        fragment.setInputValidity(true, model.getType(), "");
                                    }
                                    field.setError(response.getBusinessMessage());
                                    // Stops at the first matching text field, so later rows are
                                    // never examined.
                                    return;
                                }
                            } else if (view instanceof Dropdown) {
                                ((Dropdown) view).dropDownForm.setIndeterminate(false);
                            }
                        }
                    }
                }
                return;
            }
            case 1: {
                // The value must be a ValidationResponse for this type, or the cast fails.
                ValidationResponse response = (ValidationResponse) value;
                if (fragment.getView() != null) {
                    for (int i = 0; i < fragment.adapter.inputModels.size(); i++) {
                        InputModel model = fragment.adapter.inputModels.get(i);
                        View view = fragment.inputRecycler.getLayoutManager().findViewByPosition(i);
                        if (view instanceof InputFormRemedyTextField) {
                            KycTextField field = (InputFormRemedyTextField) view;
                            if (field != null) {
                                // Only the validated text field is marked valid with its current
                                // text and has its error cleared.
                                if (model.getType().equals(((ChallengeBody) fragment.viewModel.getValidationLiveData().getValue()).type)) {
                                    Accesory accessory = model.getAccessory();
                                    if (accessory == null) {
                                        field.setAccesoryToUnmarked();
                                    } else {
                                        field.setUpAccesory(accessory.viewType, accessory.title, accessory.isChecked);
                                    }
                                    fragment.setInputValidity(true, model.getType(), field.getText());
                                    field.clearError();
                                }
                                // This runs for every laid-out text-field row, not only the
                                // validated one, and its type comparison ignores case, unlike the
                                // dropdown branch below.
                                if (response.getInputs() != null) {
                                    // Apply the first returned input that matches this field
                                    for (Input input : response.getInputs()) {
                                        if (input.getType().equalsIgnoreCase(model.getType())) {
                                            // Each attribute is applied only when the response
                                            // sets it, and a null keeps the model's and the
                                            // field's current value; for example, editable false
                                            // disables the field, while a null required leaves the
                                            // old flag in place.
                                            if (input.getEditable() != null) {
                                                model.setEditable(input.getEditable());
                                                if (input.getEditable()) {
                                                    field.setIdle();
                                                } else {
                                                    field.setDisabled();
                                                }
                                            }
                                            if (input.getRequired() != null) {
                                                model.setRequired(input.getRequired());
                                            }
                                            if (input.getValue() != null) {
                                                field.setText(input.getValue());
                                            }
                                            break;
                                        }
                                    }
                                }
                            }
                        } else if (view instanceof Dropdown && response.getInputs() != null) {
                            // Dropdown rows compare types with case, and the loop does not stop at
                            // a match, so every matching input is applied in turn.
                            for (Input input : response.getInputs()) {
                                if (model.getType().equals(input.getType())) {
                                    // This looks up the same position as view above, so it is the
                                    // same dropdown.
                                    Dropdown dropdown = (Dropdown) fragment.inputRecycler.getLayoutManager().findViewByPosition(i);
                                    if (dropdown != null) {
                                        dropdown.dropDownForm.setIndeterminate(false);
                                        if (input.getEditable() != null) {
                                            model.setEditable(input.getEditable());
                                            // An editable dropdown is enabled and refilled from
                                            // the response's item list, while a locked one is
                                            // disabled and refilled from its own model's items.
                                            if (input.getEditable()) {
                                                List<Item> itemList = input.getItemList();
                                                dropdown.dropDownForm.setState(AndesDropdownState.ENABLED);
                                                dropdown.updateItems(itemList, true);
                                            } else {
                                                dropdown.dropDownForm.setState(AndesDropdownState.DISABLED);
                                                dropdown.updateItems(dropdown.inputModel.getItemList(), false);
                                            }
                                        }
                                        if (input.getRequired() != null) {
                                            model.setRequired(input.getRequired());
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                return;
            }
            default: {
                // Any other type takes a ChallengeBody and hands it to the view model to start
                // validation.
                ChallengeBody body = (ChallengeBody) value;
                fragment.viewModel.validateInput(body);
                return;
            }
        }
    }

    /**
     * The fragment's adapter, recycler and view model are read on every change, so they must be
     * set up before updates arrive.
     */
    public InputFormObserver(InputFormFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }
}
