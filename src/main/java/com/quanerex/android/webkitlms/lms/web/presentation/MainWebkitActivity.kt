/*
 * Hosts the LMS web screen. onCreate starts monitoring and reads the launch parameters from the
 * intent URI. It saves "source" in shared preferences and, on first creation only, places a
 * WebKitLmsFragment that carries those parameters in the container. onKeyDown later reads the
 * saved source, so the back key steps back through web history first and otherwise shows a quit
 * message chosen by source. Both toolbar behaviours are registered through initBehaviours.
 */
package com.quanerex.android.webkitlms.lms.web.presentation

import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import androidx.fragment.app.FragmentActivity
import com.tortadex.driver.R
import com.quanerex.android.commons.core.AbstractActivity
import com.quanerex.android.commons.core.behaviour.BehaviourManager
import com.quanerex.android.commons.core.behaviour.BehaviourRegistry
import com.quanerex.android.mlwebkit.webkitcomponent.WebViewComponent
import com.quanerex.android.webkitlms.lms.web.data.SharedPreferencesHelper
import com.quanerex.android.webkitlms.lms.web.di.LmsModule

class MainWebkitActivity : AbstractActivity() {

    override fun initBehaviours(behaviourRegistry: BehaviourRegistry) {
        // The cast requires the registry to be a BehaviourManager; any other implementation throws
        // ClassCastException.
        with(behaviourRegistry as BehaviourManager) {
            register(AppToolbarBehaviour())
            register(ExtraToolbarBehaviour())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LmsModule.monitoring.start(this)
        setContentView(R.layout.webkit_lms_lms_activity_main)

        // Parse the parameters
        val data: Uri? = this@MainWebkitActivity.intent.data

        // Each value is null when the intent has no URI or the URI lacks that parameter, and it is
        // "" when the parameter is present but empty.
        val token = data?.getQueryParameter("token")
        val callback = data?.getQueryParameter("callback")
        val finishTime = data?.getQueryParameter("finishTime")
        val userId = data?.getQueryParameter("user_id")
        val source = data?.getQueryParameter("source")
        // Values that identify the course to open
        val resource = data?.getQueryParameter("resource")
        val site = data?.getQueryParameter("site")

        // The inner apply is Kotlin's scope function and the outer one is Editor.apply, which
        // writes in the background. A null source removes the key rather than storing a value.
        SharedPreferencesHelper(this).preferences.edit().apply {
            putString("source", source)
        }.apply()


        // A non-null saved state means the fragment manager restores the existing fragment, so
        // adding another would stack a duplicate.
        savedInstanceState?.let {
            // Nothing to do on recreation
        } ?: run {
            // Absent values pass; only present but blank ones throw IllegalArgumentException, so
            // "?site=" fails while omitting site does not.
            require(resource == null || resource.isNotBlank()) { "Resource is blank" }
            require(site == null || site.isNotBlank()) { "Site is blank" }

            val webKitLmsFragment = WebKitLmsFragment().apply {
                arguments = Bundle().apply {
                    putString("resource", resource)
                    putString("site", site)
                    putString("token", token)
                    putString("callback", callback)
                    putString("finishTime", finishTime)
                    putString("user_id", userId)
                    putString("source", source)
                }
            }

            // replace ensures the container holds only this fragment.
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, webKitLmsFragment)
                .addToBackStack(null)
                .commit()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val fragment = supportFragmentManager.findFragmentById(R.id.container)
            return if (fragment is WebKitLmsFragment) {
                val activity: FragmentActivity = fragment.requireActivity()
                // toString turns a missing value into "null", so an absent source falls through to
                // BACK_QUIT.
                val source = SharedPreferencesHelper(activity).preferences
                    .getString("source", null).toString()
                val component: WebViewComponent? = fragment.getWebViewComponent()
                // With no web view component, the screen counts as having no history.
                val canGoBack = component != null && component.canGoBack()
                // Go back inside the web view, otherwise ask before quitting
                if (canGoBack) {
                    (fragment.presenter.view as WebKitLmsFragment).getWebViewComponent()?.goBack()
                } else if (source.contentEquals("extra")) {
                    (fragment.presenter.view as WebKitLmsFragment).showMessage(MessageType.BACK_QUIT_EXTRA)
                } else {
                    (fragment.presenter.view as WebKitLmsFragment).showMessage(MessageType.BACK_QUIT)
                }
                // Returning true consumes the back key, so the activity never finishes here;
                // leaving is left to the quit message.
                true
            } else {
                super.onKeyDown(keyCode, event)
            }
        }
        // Reached only for keys other than back, because both back branches return above.
        return super.onKeyDown(keyCode, event)
    }
}
