package com.quanerex.android.mlwebkit.page.config

/**
 * The default navigation a configuration gives its pages: builds what navigates for the host [C]
 * (the page's activity), or null to leave it to the page's own navigator.
 */
fun interface PageNavigationStrategy<in C, out R> {
    operator fun invoke(host: C): R?
}
