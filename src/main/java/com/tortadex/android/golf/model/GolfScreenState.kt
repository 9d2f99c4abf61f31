/*
 * Screen content: an optional header, an optional background colour string, and an untyped
 * component list.
 */
package com.tortadex.android.golf.model

import com.tortadex.delta_components.model.header.Header

class GolfScreenState(val header: Header?, val backgroundColor: String?, val components: List<*>)
