/*
 * Immutable progress state handed to ProgressWidget, which uses current as the bar's progress,
 * total as its maximum, description as the label, and hidden to show or hide the whole widget. It
 * also serves as the widget's output, identified by id, and its values are stored as given with no
 * range checks.
 */
package com.quanerex.android.remedy.unified_onboarding.widgets.progress_widget;

import com.quanerex.android.commons.serialization.annotations.Model;
import com.quanerex.android.remedy.unified_onboarding.core.output.Output;

@Model
public class ProgressModel implements Output {

    private final int current;
    private final int total;
    private final boolean hidden;
    private final String description;
    private final String id;

    public ProgressModel(final String id, final int current, final int total, final boolean hidden, final String description) {
        this.id = id;
        this.current  = current;
        this.total = total;
        this.hidden = hidden;
        this.description = description;
    }

    @Override
    public final String getId() {
        return id;
    }

    public final int getCurrent() {
        return current;
    }

    public final int getTotal() {
        return total;
    }

    public final boolean isHidden() {
        return hidden;
    }

    public final String getDescription() {
        return description;
    }
}
