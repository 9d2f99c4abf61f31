/*
 * One text input: its server-given configuration plus the value the user is editing. It serves as
 * a ChallengeItem with its own validations and as a NamedOutput. As an output it reports its id
 * and current value.
 */
package com.quanerex.android.remedy.unified_onboarding.challenges.single_input;

import com.quanerex.android.remedy.unified_onboarding.core.base.ChallengeItem;
import com.quanerex.android.remedy.unified_onboarding.core.output.NamedOutput;

import java.util.List;

public final class SingleInputUserModel extends ChallengeItem implements NamedOutput {
    public final String id;
    public final boolean capitalLetters;
    public final String helper;
    public final String hint;
    public final String inputType;
    public final String title;
    public final String trackId;
    /**
     * The only mutable field; it is where edits to the input are kept, while value keeps what the
     * server sent.
     */
    public String currentValue;
    public final String type;
    public final String value;

    public SingleInputUserModel(
            String id,
            String type,
            String trackId,
            List validations,
            String title,
            String inputType,
            String value,
            String hint,
            String helper,
            boolean capitalLetters) {
        super(validations);
        this.id = id;
        this.type = type;
        this.trackId = trackId;
        this.title = title;
        this.inputType = inputType;
        this.value = value;
        this.hint = hint;
        this.helper = helper;
        this.capitalLetters = capitalLetters;
        // The edit value starts as the server value. For example, a prefilled "ABC" is reported as
        // "ABC" until the user changes it.
        this.currentValue = value;
    }

    @Override
    public final String getName() {
        // Returns the edited value, not the title, so outputs carry what the user typed.
        return currentValue;
    }

    @Override
    public final String getId() {
        return id;
    }
}
