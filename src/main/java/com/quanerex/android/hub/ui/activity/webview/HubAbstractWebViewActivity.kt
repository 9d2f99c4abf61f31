/*
 * Hosts one web page fragment and drives it entirely from the launching intent's uri. In onCreate,
 * subclasses first fill in missing query parameters through applyDefaultParameters and
 * replaceQueryParameter. The base onCreate then runs, and on a first creation the lazily built
 * fragment is added. The fragment reads the rewritten uri, while getPageConfig supplies its native
 * actions and interceptors. Subclasses extend the config and the defaults, but the session-less
 * behaviour setup is fixed.
 */
package com.quanerex.android.hub.ui.activity.webview

import com.quanerex.android.hub.ui.activity.setUpSessionLess
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.google.firebase.ml.modeldownloader.internal.reportError
import com.quanerex.android.authchallenges.commons.webview.interceptors.PageIdInterceptor
import com.quanerex.android.commons.core.AbstractActivity
import com.quanerex.android.commons.core.behaviour.BehaviourRegistry
import com.quanerex.android.hub.ui.activity.webview.actions.ContainerTransparentAction
import com.quanerex.android.mlwebkit.page.config.PageConfigProvider
import com.quanerex.android.mlwebkit.page.config.WebkitPageConfig
import com.quanerex.android.mlwebkit.page.config.WebkitPageInterceptors
import com.quanerex.android.mlwebkit.page.ui.WebkitPageFragment
import com.tortadex.driver.R

abstract class HubAbstractWebViewActivity : AbstractActivity(), PageConfigProvider {

    /**
     * Lazy, so intent.data is read at the fragment commit in onCreate, after
     * applyDefaultParameters has rewritten it. After recreation it is the fragment the manager restored.
     */
    val webKitPageFragment = lazy {
        supportFragmentManager.findFragmentById(R.id.webkit_page_container) as? WebkitPageFragment
            ?: WebkitPageFragment.newInstance(intent.data)
    }
    /**
     * One instance per activity, so every config built by getPageConfig shares the same action
     * object.
     */
    private val actions = ContainerTransparentAction()

    /**
     * A new config is built on each call, so subclasses can call super and add to the returned
     * lists without affecting one another.
     */
    override fun getPageConfig() =
        WebkitPageConfig(
            nativeActions = listOf(actions),
            interceptors = WebkitPageInterceptors(beforeLoadUrlInterceptors = listOf(PageIdInterceptor(1)))
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        // This runs again on recreation, which is harmless: values already in the uri are kept, so
        // no defaults are added twice.
        applyDefaultParameters()
        super.onCreate(savedInstanceState)
        window.decorView.setBackgroundColor(ContextCompat.getColor(this, R.color.hub_background_color))
        supportActionBar?.hide()
        setContentView(R.layout.activity_webkit_page)
        // A recreated activity keeps the page fragment its manager restored.
        if (savedInstanceState != null) return
        // On first creation, this is where the lazy fragment is first read, so it sees the uri
        // after defaults were applied.
        supportFragmentManager.beginTransaction()
            .add(
                R.id.webkit_page_container,
                webKitPageFragment.value,
                null
            ).commit()
    }

    // Only sets the parameter when the incoming uri doesn't already carry a value for it
    fun replaceQueryParameter(parameter: String, parameterValue: String) =
        intent.data?.run {
            // A parameter that is present but empty, such as "bar_title=", also counts as missing,
            // and it is appended rather than replaced, so the old empty entry stays in the uri. A
            // missing intent.data makes the whole call do nothing.
            takeIf { getQueryParameter(parameter).isNullOrEmpty() }
                ?.let { data ->
                    intent.data = data.buildUpon().appendQueryParameter(parameter, parameterValue).build()
                }
        }

    fun getUrl(): String {
        // A missing or empty url parameter is reported as an error, and an empty string is
        // returned.
        return intent.data?.getQueryParameter("url").orEmpty().ifEmpty {
            "Hub: Empty or NULL url received for WebView Landing.".reportError()
            ""
        }
    }

    open fun applyDefaultParameters() {
        replaceQueryParameter("container_transparent", "true")
        // getUrl reads this same parameter, so this line only appends when the url is already
        // empty. It then adds an empty url after reporting the error, and a present url is left
        // alone.
        replaceQueryParameter("url", getUrl())
        replaceQueryParameter("bar_title", "")
        replaceQueryParameter("use_web_title", "false")
        replaceQueryParameter("bar_left_button_style", "back")
        replaceQueryParameter("bar_color", "andes_transparent")
        replaceQueryParameter("authentication_mode", "none")
        replaceQueryParameter("back_button_for_transparent_header", "true")
    }

    /**
     * Declared final, so every subclass gets the session-less setup, and the registry argument is
     * never used.
     */
    final override fun initBehaviours(behaviourRegistry: BehaviourRegistry?) {
        setUpSessionLess(this)
    }
}
