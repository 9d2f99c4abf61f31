package com.google.firebase.ml.modeldownloader.internal;

/**
 * Declares no members of its own; everything comes from MergedBase.
 */
public abstract class j extends MergedBase {}
