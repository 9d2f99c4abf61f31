package com.google.firebase.ml.modeldownloader.internal;

/**
 * Declares no members of its own. Its base, the merged holder n, is final here (a Kotlin
 * object or file facade), so it stands alone.
 */
public abstract class h {}
