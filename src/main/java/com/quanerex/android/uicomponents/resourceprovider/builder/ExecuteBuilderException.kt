/*
 * Raised when a lookup fails with a null throwable.
 */
package com.quanerex.android.uicomponents.resourceprovider.builder

class ExecuteBuilderException(message: String) : Exception(message)
