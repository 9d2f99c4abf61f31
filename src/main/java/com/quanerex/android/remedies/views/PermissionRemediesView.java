package com.quanerex.android.remedies.views;

/**
 * Remedies permission view.
 */
public interface PermissionRemediesView extends RemediesView { }
