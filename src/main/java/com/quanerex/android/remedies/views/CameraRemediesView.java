package com.quanerex.android.remedies.views;

/**
 * Remedies camera view.
 */
public interface CameraRemediesView extends RemediesView { }
