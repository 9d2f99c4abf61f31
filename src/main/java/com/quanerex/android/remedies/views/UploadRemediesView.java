package com.quanerex.android.remedies.views;

/**
 * Remedies upload view.
 */
public interface UploadRemediesView extends RemediesView { }
