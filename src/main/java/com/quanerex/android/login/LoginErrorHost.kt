package com.quanerex.android.login

/**
 * A login screen that hosts the error snackbar of
 * com.google.mlkit.common.sdkinternal.MergedDiskCacheEditor, which keeps it only through a weak
 * reference.
 */
interface LoginErrorHost
