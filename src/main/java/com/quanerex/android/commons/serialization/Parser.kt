package com.quanerex.android.commons.serialization

/** The shared [SerializationManager], for Kotlin callers. */
fun getParser(): SerializationManager = SerializationManager.getParser()
