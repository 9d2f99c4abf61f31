package com.quanerex.android.remedies.views;

/**
 * Remedies result view.
 */
public interface ResultRemediesView extends RemediesView { }
