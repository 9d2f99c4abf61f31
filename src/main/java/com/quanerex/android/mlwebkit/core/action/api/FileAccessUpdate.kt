/*
 * Writes the constructor's isAllowed flag into isFileAccessAllowed of any WebKitCoreConfigBuilder
 * it is invoked on.
 */
package com.quanerex.android.mlwebkit.core.action.api

import com.quanerex.android.mlwebkit.core.config.webkit.WebKitCoreConfigBuilder

internal class FileAccessUpdate(private val isAllowed: Boolean) : (WebKitCoreConfigBuilder) -> Unit {

    override fun invoke(builder: WebKitCoreConfigBuilder) {
        builder.isFileAccessAllowed = isAllowed
    }
}
