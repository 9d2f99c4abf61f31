package com.facebook.imagepipeline.memory

/**
 * Merged class built with no arguments: MetricsFactory keeps one as its pool. Other parts add the
 * members their files call.
 */
class x
