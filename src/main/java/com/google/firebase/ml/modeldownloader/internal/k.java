package com.google.firebase.ml.modeldownloader.internal;

/**
 * Declares no members of its own; everything comes from o.
 */
public abstract class k extends o {}
