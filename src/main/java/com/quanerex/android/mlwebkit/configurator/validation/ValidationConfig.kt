/*
 * Holds an optional key and a Context as a page configuration marker.
 */
package com.quanerex.android.mlwebkit.configurator.validation

import android.content.Context
import com.quanerex.android.mlwebkit.page.config.PageConfigMarker

internal class ValidationConfig(val key: String?, val context: Context) : PageConfigMarker
