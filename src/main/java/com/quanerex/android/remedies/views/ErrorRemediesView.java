package com.quanerex.android.remedies.views;

/**
 * Remedies error view.
 */
public interface ErrorRemediesView extends RemediesView { }
