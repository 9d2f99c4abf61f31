package com.google.firebase.ml.modeldownloader.internal;

/**
 * Declares no members of its own; everything comes from n.
 */
public abstract class h extends n {}
