/*
 * A @Model data class holding a required update action, plus optional download resource ids and
 * selectable sites that default to null.
 */
package com.tortadex.driver.mvvm.model.update

import com.quanerex.android.commons.core.model.SiteId
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class ActionConfigApp(
    val update: VersionUpdateAction,
    val downloadResId: List<String>? = null,
    val sitesForChoose: List<SiteId>? = null,
)
