package com.quanerex.android.mlwebkit.page.deafultqueryparams.model

import com.quanerex.android.commons.serialization.annotations.Model

import java.io.Serializable

/**
 * This class holds the deeplinks config.
 * @property path holds the defined path of the deeplinks.
 * @property params holds all parameters supported by the url.
 * @property alias holds the alias for the deeplink.
 * @property subdomain holds the defined subdomain by deeplink.
 */
@Model
data class DeeplinksData(
    val path: String?,
    val params: HashMap<String, String> = HashMap(),
    private val alias: String?,
    val subdomain: String?
) : Serializable
