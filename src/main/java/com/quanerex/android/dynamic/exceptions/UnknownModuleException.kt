/*
 * Plain Throwable outside the sealed hierarchy, with "Unknown module" as its default message.
 */
package com.quanerex.android.dynamic.exceptions

internal class UnknownModuleException(message: String = "Unknown module") : Throwable(message)
