package com.google.firebase.ml.modeldownloader.internal;

/**
 * The download outcome of a model-downloader log event (error code, download statuses, durations
 * and options): the type encoder c is registered for, beside its implementation i.
 */
public abstract class q {}
