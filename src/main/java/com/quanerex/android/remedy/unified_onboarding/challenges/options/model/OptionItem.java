/*
 * One selectable option copied from the server data: id, texts, ordinal and button title are fixed
 * at construction, and selected is the only field that can change.
 */
package com.quanerex.android.remedy.unified_onboarding.challenges.options.model;

public final class OptionItem {

    public final String id;
    public final String title;
    public final String description;
    public final int ordinal;
    public final String buttonTitle;
    /**
     * The constructor does not set this, so every new item starts as false.
     */
    public boolean selected;

    public OptionItem(final String id, final String title, final String description,
            final int ordinal, final String buttonTitle) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.ordinal = ordinal;
        this.buttonTitle = buttonTitle;
    }
}
