/*
 * Holds the view, repository and dispatcher, along with mutable tag and currentUrl state, and runs
 * cached actions looked up by id.
 */
package com.quanerex.android.webkitlms.lms.web.presentation

import android.app.Activity
import com.quanerex.android.webkitlms.lms.web.data.WebKitLmsRepository
import com.quanerex.android.webkitlms.lms.web.di.LmsModule
import kotlinx.coroutines.CoroutineDispatcher
import retrofit2.a

internal class WebKitLmsPresenter(
    val view: LmsView,
    val lmsRepository: WebKitLmsRepository,
    val dispatcher: CoroutineDispatcher
) {
    var tag: String = ""

    var currentUrl: String? = null
    private val api: a

    init {
        api = LmsModule.retrofit
    }

    fun performAction(id: String, activity: Activity) {
        // The id is upper-cased before valueOf, so "quit_dialog_cancell" maps to
        // QUIT_DIALOG_CANCELL; an unknown name throws IllegalArgumentException, and a missing
        // cache entry does nothing.
        LmsModule.cache[LibAction.valueOf(id.uppercase())]?.perform(activity)
    }
}
