package com.quanerex.android.mlwebkit.core.action

/**
 * Data class that represents an incoming JSCommand or even jsQueryParam.
 * Is used by [com.quanerex.android.mlwebkit.pagenativeactions.PageNativeAction.execute] in order to consume the required arguments.
 *
 * @property action a unique name that identifies the request.
 * @property args a map of arguments required by the action to be executed.
 *
 */
data class NativeActionRequest(val action: String, val args: ReadOnlyMap)
