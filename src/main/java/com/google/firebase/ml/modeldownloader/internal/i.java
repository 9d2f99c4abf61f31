/*
 * Declares no members of its own; all of them come from q.
 */
package com.google.firebase.ml.modeldownloader.internal;

public abstract class i extends q {}
