package com.quanerex.android.remedies.views;

/**
 * The congrats screen that closes an identity validation, as its presenter sees it.
 */
public interface CongratsView extends RemediesView { }
