/*
 * Models an identification input together with its list of document types. The first type starts
 * out selected, and the selected type's validations replace the field's own, so validation follows
 * whichever type is current. As an output, its name is the typed value and its id is the input id.
 */
package com.quanerex.android.remedy.unified_onboarding.challenges.user_identification;

import com.quanerex.android.remedy.unified_onboarding.core.base.ChallengeItem;
import com.quanerex.android.remedy.unified_onboarding.core.output.NamedOutput;
import com.quanerex.android.remedy.unified_onboarding.core.output.Output;

import java.util.List;

public class UserIdentificationInputModel extends ChallengeItem implements Output, NamedOutput {

    public final String inputId;
    public final String inputType;
    public final String trackId;
    public final String title;
    public final String fieldType;
    public final String errorIcon;
    public final List items;
    public final String hint;
    public final String helper;

    /**
     * Mutable: value holds the current text and selectedItem the current type, and both are read
     * on submit.
     */
    public String value;
    public UserIdentificationTypeModel selectedItem;

    @SuppressWarnings("java:S107")
    public UserIdentificationInputModel(final String inputIdParam,
        final String inputTypeParam,
        final String trackIdParam,
        final List validationsParam,
        final String titleParam,
        final String fieldTypeParam,
        final String errorIconParam,
        final String valueParam,
        final String hintParam,
        final String helperParam,
        final List itemsParam) {
        super(validationsParam);
        this.inputId = inputIdParam;
        this.inputType = inputTypeParam;
        this.trackId = trackIdParam;
        this.title = titleParam;
        this.fieldType = fieldTypeParam;
        this.errorIcon = errorIconParam;
        this.value = valueParam;
        this.hint = hintParam;
        this.helper = helperParam;
        this.items = itemsParam;

        // items must be non-null, and each entry must be a UserIdentificationTypeModel or the cast
        // fails. With an empty list, selectedItem stays null.
        if (!itemsParam.isEmpty()) {
            selectedItem = (UserIdentificationTypeModel) itemsParam.get(0);
        }
    }

    @Override
    public List getValidations() {
        // Once a type is selected, its list wins even when empty; only a null selection falls back
        // to the field's validations.
        if (selectedItem != null) {
            return selectedItem.validations;
        } else {
            return validations;
        }
    }

    @Override
    public String getName() {
        return value;
    }

    @Override
    public String getId() {
        return inputId;
    }
}
