/*
 * Wraps the Context given at construction and exposes no public members.
 */
package com.quanerex.android.dynamic.core.infrastructure

import android.content.Context

internal class FeatureFlagService(context: Context) {

    private val context: Context = context
}
