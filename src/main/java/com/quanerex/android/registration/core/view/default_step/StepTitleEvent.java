/*
 * Carries a step title as an event payload; the constructor does not check the title, so it may be
 * null.
 */
package com.quanerex.android.registration.core.view.default_step;

/**
 * Event carrying a step's <b>title</b>.
 */
public final class StepTitleEvent {

    public final String title;

    public StepTitleEvent(final String title) {
        this.title = title;
    }

    @Override
    public final String toString() {
        return "StepTitleEvent{" +
            "title='" + title + '\'' +
            '}';
    }
}
