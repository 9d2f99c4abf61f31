/*
 * Options group shown on the screen and also reported as a named output: getId returns the group
 * id and getName returns resolvedValue.
 */
package com.quanerex.android.remedy.unified_onboarding.challenges.options.model;

import com.quanerex.android.remedy.unified_onboarding.core.base.ChallengeItem;
import com.quanerex.android.remedy.unified_onboarding.core.output.NamedOutput;

import java.util.List;

public final class OptionsGroupModel extends ChallengeItem implements NamedOutput {

    public final String id;
    public final List options;
    /**
     * The initial selection copied from the server group; it is final, so it keeps that value.
     */
    public final String selectedValueId;
    public final boolean showBorders;
    /**
     * Null until code outside this class assigns it, so until then getName returns null.
     */
    public String resolvedValue;

    public OptionsGroupModel(final String id,
            final List options,
            final String selectedValueId,
            final boolean showBorders) {
        super((List) null);
        this.id = id;
        this.options = options;
        this.selectedValueId = selectedValueId;
        this.showBorders = showBorders;
    }

    @Override public final String getName() {
        return resolvedValue;
    }

    @Override public final String getId() {
        return id;
    }
}
