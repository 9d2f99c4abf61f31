package com.quanerex.android.on.demand.resources.core.ktx

/** The outcome of loading a resource: [ResourceSuccess] or [ResourceFailure]. */
sealed class ResourceResult

/** The outcome of loading a resource into a view: [ViewResourceSuccess] or [ViewResourceFailure]. */
sealed class ViewResourceResult
