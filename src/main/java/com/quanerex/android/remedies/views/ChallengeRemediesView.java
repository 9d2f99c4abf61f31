package com.quanerex.android.remedies.views;

/**
 * Remedies challenge view.
 */
public interface ChallengeRemediesView extends RemediesView { }
