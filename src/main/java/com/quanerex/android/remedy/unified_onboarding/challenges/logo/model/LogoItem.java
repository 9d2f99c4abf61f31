/*
 * Holds the logo part of the logo challenge. A Logo DTO supplies the id, the option list is both
 * kept here and handed to ChallengeItem, and mutable fields carry settings and entered text.
 */
package com.quanerex.android.remedy.unified_onboarding.challenges.logo.model;

import com.quanerex.android.remedy.unified_onboarding.core.base.ChallengeItem;
import com.quanerex.android.remedy.unified_onboarding.core.output.EmptiableOutput;
import com.quanerex.android.remedy.unified_onboarding.core.output.IdentifiedOutput;
import com.quanerex.android.remedy.unified_onboarding.dtos.Logo;

import java.util.List;

public final class LogoItem extends ChallengeItem implements IdentifiedOutput, EmptiableOutput {

    public final Logo logo;

    public final List options;

    public boolean required;

    public int minLength;

    public int maxLength;

    /**
     * Starts true and nothing in this class clears it; isEmpty reports it unchanged.
     */
    public boolean empty = true;

    public LogoItem(final Logo logo, final List options) {
        super(options);
        this.logo = logo;
        this.options = options;
    }

    public String text;

    public long timestamp;

    @Override
    public final String getId() {
        // The id comes straight from the wrapped Logo.
        return logo.id;
    }

    @Override
    public final boolean isEmpty() {
        return empty;
    }
}
