package com.quanerex.android.mlwebkit.internaldeeplinks.datasource

/**
 * The local store of the internal deeplinks configuration; the repository reads it through its
 * concrete type.
 */
interface DeeplinksDataSource
