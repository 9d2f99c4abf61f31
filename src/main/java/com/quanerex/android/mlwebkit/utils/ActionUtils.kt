package com.quanerex.android.mlwebkit.utils

/**
 * It should be used in asynchronous tasks as return type.
 */
sealed class ActionUtils
