package com.quanerex.android.login

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.quanerex.android.authchallenges.commons.webview.interceptors.PageIdInterceptor
import com.tortadex.driver.R
import com.quanerex.android.commons.core.AbstractActivity
import com.quanerex.android.commons.core.behaviour.BehaviourRegistry
import com.quanerex.android.commons.core.behaviour.login.SessionLessComponent
import com.quanerex.android.mlwebkit.page.config.WebkitPageConfig
import com.quanerex.android.mlwebkit.page.config.WebkitPageInterceptors
import com.quanerex.android.mlwebkit.page.config.PageConfigProvider
import com.quanerex.android.mlwebkit.page.ui.WebkitPageFragment

/**
 * This class receives a Url in its intent and will show its content in a webkit page
 */
class LoginWebViewActivity : AbstractActivity(), PageConfigProvider {

    override fun getPageConfig(): WebkitPageConfig {
        return WebkitPageConfig(interceptors = WebkitPageInterceptors(beforeLoadUrlInterceptors = listOf(PageIdInterceptor(2))))
    }

    override fun initBehaviours(behaviourManager: BehaviourRegistry?) {
        val component = getBehaviour(SessionLessComponent::class.java)
        // The safe call skips this when no SessionLessComponent behaviour is registered for the
        // activity.
        component?.onSessionLess()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.login_webkit_page_fragment)
        val url = intent.getStringExtra("url")
        // If the extra is missing, no fragment is added and the container in the layout stays
        // empty.
        url?.let {
            // This is the activity's own intent object, so the changes below are what intent.data
            // returns when the fragment is created.
            val arguments = intent
            arguments.action = Intent.ACTION_VIEW
            arguments.data = Uri.parse("meli://webview/")
                .buildUpon()
                .appendQueryParameter("webkit-engine", "2")
                .appendQueryParameter("authentication_mode", "none")
                .appendQueryParameter("url", it)
                .build()
            val fragmentManager = supportFragmentManager
            val transaction = fragmentManager.beginTransaction()
            transaction.replace(
                R.id.login_webkit_page_container,
                WebkitPageFragment.newInstance(intent.data),
                null
            )
            transaction.commit()
        }
    }
}
