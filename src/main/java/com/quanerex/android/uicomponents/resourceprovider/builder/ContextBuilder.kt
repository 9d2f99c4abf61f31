/*
 * Entry step of the builder chain: turns a Context into a ProviderBuilder.
 */
package com.quanerex.android.uicomponents.resourceprovider.builder

import android.content.Context

interface ContextBuilder {
    fun with(context: Context) : ProviderBuilder
}
