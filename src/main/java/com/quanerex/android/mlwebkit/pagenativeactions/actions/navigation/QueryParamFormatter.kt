/*
 * Formats a pair as "key=value" with no encoding, e.g. ("q", "shoes") gives "q=shoes".
 */
package com.quanerex.android.mlwebkit.pagenativeactions.actions.navigation

internal object QueryParamFormatter : (Pair<String, String>) -> CharSequence {
    override fun invoke(queryParam: Pair<String, String>) =
        "${queryParam.first}=${queryParam.second}"
}
