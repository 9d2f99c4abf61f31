package com.quanerex.android.mlwebkit.page.deafultqueryparams.datasource

/**
 * The local store of the default query params; the repository reads it through its concrete type.
 */
interface DeeplinksLocalDataSource
