package com.quanerex.android.login

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.tortadex.driver.R
import com.quanerex.android.authchallenges.commons.webview.interceptors.PageIdInterceptor
import com.quanerex.android.commons.core.AbstractActivity
import com.quanerex.android.commons.core.behaviour.BehaviourManager
import com.quanerex.android.commons.core.behaviour.login.SessionLessComponent
import com.quanerex.android.mlwebkit.page.config.WebkitNavigationConfig
import com.quanerex.android.mlwebkit.page.config.WebkitPageConfig
import com.quanerex.android.mlwebkit.page.config.WebkitPageConfigProvider
import com.quanerex.android.mlwebkit.page.ui.WebkitPageFragment

/**
 * This class receives a Url in its intent and will show its content in a webkit page
 */
class LoginWebViewActivity : AbstractActivity(), WebkitPageConfigProvider {

    override fun getPageConfig(): WebkitPageConfig {
        return WebkitPageConfig(
            WebkitNavigationConfig(
                null,
                null,
                null,
                com.facebook.soloader.nativeloader.a.e0(PageIdInterceptor(2)),
                63
            ),
            1
        )
    }

    /**
     * Only marks the screen as session-less when a SessionLessComponent behaviour is attached. A
     * null behaviour leaves the screen unchanged.
     */
    override fun initBehaviours(behaviourManager: BehaviourManager?) {
        val component = getBehaviour(SessionLessComponent::class.java) as SessionLessComponent?
        component?.onSessionLess()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.login_webkit_page_fragment)
        // Without a "url" extra no fragment is added, so the page container stays empty.
        val url = intent.getStringExtra("url")
        url?.let {
            // This is the activity's own intent, so the action and data set here are what
            // intent.data returns below.
            val arguments = intent
            arguments.action = Intent.ACTION_VIEW
            arguments.data = Uri.parse("meli://webview/")
                .buildUpon()
                .appendQueryParameter("webkit-engine", "2")
                .appendQueryParameter("authentication_mode", "none")
                .appendQueryParameter("url", it)
                .build()
            val fragmentManager = supportFragmentManager
            val transaction = androidx.fragment.app.a(fragmentManager)
            transaction.k(
                R.id.login_webkit_page_container,
                WebkitPageFragment.newInstance(intent.data),
                null
            )
            transaction.e()
        }
    }
}
