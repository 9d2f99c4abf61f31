/*
 * Base activity that hosts one web page fragment full screen, with a transparent container, a page
 * id interceptor that runs before each url load, and no action bar. Before the fragment exists,
 * onCreate fills in default display parameters as query parameters on the intent uri. The fragment
 * then reads that uri when it is first built. Behaviour setup is final here and only asks the
 * SessionLessComponent behaviour, if one is registered, to handle the session-less case.
 */
package com.quanerex.android.authchallenges.commons.webview

import android.os.Bundle
import androidx.core.content.ContextCompat
import com.tortadex.driver.R
import com.quanerex.android.authchallenges.commons.webview.actions.ContainerTransparentAction
import com.quanerex.android.authchallenges.commons.webview.interceptors.PageIdInterceptor
import com.quanerex.android.commons.core.AbstractActivity
import com.quanerex.android.commons.core.behaviour.BehaviourRegistry
import com.quanerex.android.commons.core.behaviour.login.SessionLessComponent
import com.quanerex.android.mlwebkit.page.config.PageConfigProvider
import com.quanerex.android.mlwebkit.page.config.WebkitPageConfig
import com.quanerex.android.mlwebkit.page.config.WebkitPageInterceptors
import com.quanerex.android.mlwebkit.page.ui.WebkitPageFragment

abstract class ChallengesWebViewAbstractActivity : AbstractActivity(), PageConfigProvider {

    /**
     * Each page gets one native action, the transparent container action, and a single interceptor
     * that runs before each url load.
     */
    override fun getPageConfig(): WebkitPageConfig =
        WebkitPageConfig(
            listOf(
                ContainerTransparentAction()
            ),
            WebkitPageInterceptors(
                beforeLoadUrlInterceptors = listOf(PageIdInterceptor(0))
            )
        )

    /**
     * The registry argument is not used; the behaviour is looked up through getBehaviour, and
     * nothing happens if it is absent.
     */
    final override fun initBehaviours(behaviours: BehaviourRegistry) {
        getBehaviour(SessionLessComponent::class.java)?.onSessionLess()
    }

    /**
     * Lazy, so intent.data is read only on first access in onCreate, after setupWebkitParams has
     * added its parameters; touching it earlier would hand the fragment a uri without them.
     */
    private val webkitPageFragment: WebkitPageFragment by lazy {
        WebkitPageFragment.newInstance(intent.data)
    }
    var cacheKeyFactory = com.facebook.cache.common.d()

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val color = ContextCompat.getColor(this, R.color.authchallenges_background_color)
        window.decorView.setBackgroundColor(color)
        // Must run before the fragment transaction below so the fragment's uri already carries the
        // defaults.
        setupWebkitParams()
        supportActionBar?.hide()
        setContentView(R.layout.activity_webkit_page)
        supportFragmentManager.beginTransaction().let {
            it.replace(R.id.webkit_page_container, webkitPageFragment, null)
            it.commit()
        }
    }

    /**
     * Sets defaults only: because putIntentParam skips keys that already have a non-empty value, a
     * uri like ...?bar_color=red keeps red while bar_title= and the other keys are appended. If
     * intent.data is null, nothing is appended.
     */
    open fun setupWebkitParams() {
        putIntentParam("container_transparent", true.toString())
        val url = intent.data?.getQueryParameter("url")?.takeIf { it.isNotEmpty() }

        if (url == null) {
            // A null or empty url is reported here, and the empty string is then passed on as the
            // url value.
            kotlin.jvm.internal.reportTrackable("AuthChallenges: Empty or NULL url received for WebView Landing.")
        }
        putIntentParam("url", url ?: "")
        putIntentParam("bar_title", "")
        putIntentParam("use_web_title", false.toString())
        putIntentParam("bar_left_button_style", "back")
        putIntentParam("bar_color", "andes_transparent")
        putIntentParam("authentication_mode", "none")
        putIntentParam("back_button_for_transparent_header", true.toString())
    }

    // Appends the parameter only when the intent uri has no non-empty value for it yet.
    fun putIntentParam(key: String, value: String): Unit? =
        intent.data?.takeIf { it.getQueryParameter(key).isNullOrEmpty() }?.run {
            // The intent uri is replaced with a rebuilt copy, so each call sees the parameters
            // added by earlier calls.
            intent.data = buildUpon().appendQueryParameter(key, value).build()
        }
}
