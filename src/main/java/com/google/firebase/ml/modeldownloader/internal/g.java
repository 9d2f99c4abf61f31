/*
 * Declares no members of its own; the encoder a_2 comes from s.
 */
package com.google.firebase.ml.modeldownloader.internal;

public abstract class g extends s {}
