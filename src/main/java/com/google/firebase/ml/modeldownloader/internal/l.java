/*
 * Declares no members of its own; all of them come from r.
 */
package com.google.firebase.ml.modeldownloader.internal;

public abstract class l extends r {}
