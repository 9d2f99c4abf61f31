package com.google.firebase.ml.modeldownloader.internal;

/**
 * The app and project identity of a model-downloader log event (app id and version, API key,
 * Firebase project id and ML SDK version): the type encoder f is registered for, beside its
 * implementation l.
 */
public abstract class r {}
