/*
 * One deeplink config entry with nullable path, alias and subdomain, and string params that
 * default to an empty map.
 */
package com.quanerex.android.mlwebkit.internaldeeplinks.model

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable
import java.util.HashMap

@Model
data class DeeplinksData(
    val path: String?,
    val params: HashMap<String, String> = hashMapOf(),
    val alias: String?,
    val subdomain: String?
) : Serializable
