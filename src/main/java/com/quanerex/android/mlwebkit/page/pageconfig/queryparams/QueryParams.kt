package com.quanerex.android.mlwebkit.page.pageconfig.queryparams

import android.net.Uri

/**
 * The query parameters of the page's uri (authentication_mode, loading_mode, use_web_title ...),
 * read from [uri], which is null when the page has none.
 */
class QueryParams(val uri: Uri?)
