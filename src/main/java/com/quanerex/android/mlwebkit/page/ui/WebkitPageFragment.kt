/*
 * Shows a web page inside a fragment, taking the page address from the "url" query parameter of
 * the deeplink Uri passed in the arguments. The address is checked before it is loaded into a
 * lazily inflated WebKitView. onAttach stores the deeplink and the host's config provider.
 * onCreate binds the context, activity, resolved config and a deeplink (possibly given extra query
 * parameters) into the page's own dependencyContainer, then runs the page interceptors.
 * onViewCreated binds the views and the fragment itself, configures the page, runs startup actions
 * and loads the URL. The lazy properties resolved from the container depend on those bindings, so
 * the lifecycle order matters. Pause and resume are forwarded to the web content as native
 * requests, and activity and permission results are published as DataDispatcher topics.
 */
package com.quanerex.android.mlwebkit.page.ui

import com.quanerex.android.adjust.core.manager.ComponentsHelper
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.InflateException
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.webkit.URLUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.tortadex.driver.R
import com.quanerex.android.collaborators.behaviours.CollaboratorsShieldBehaviour
import com.quanerex.android.mlwebkit.page.config.pageinterceptors.PageInterceptor
import com.quanerex.android.commons.core.AbstractFragment
import com.quanerex.android.commons.core.behaviour.BehaviourRegistry
import com.quanerex.android.commons.crashtracking.BugsnagTask
import com.quanerex.android.commons.crashtracking.CrashReporter
import com.quanerex.android.commons.crashtracking.TrackableException
import com.quanerex.android.commons.data.dispatcher.DataDispatcher
import com.quanerex.android.melidata.MelidataCore
import com.quanerex.android.melidata.TrackBuilder
import com.quanerex.android.melidata.TrackType
import com.quanerex.android.mlwebkit.core.action.NativeActionRequest
import com.quanerex.android.mlwebkit.core.WebKitView
import com.quanerex.android.mlwebkit.core.js.message.webappinfo.WebApplicationInfo
import com.quanerex.android.mlwebkit.page.config.PageConfigProvider
import com.quanerex.android.mlwebkit.page.config.WebkitAppConfig
import com.quanerex.android.mlwebkit.page.config.WebkitConfigResolver
import com.quanerex.android.mlwebkit.page.collaborator.AuthCollaborator
import com.quanerex.android.mlwebkit.page.collaborator.PageCollaborator
import com.quanerex.android.mlwebkit.page.deafultqueryparams.model.DeeplinkLocalStorage
import com.quanerex.android.mlwebkit.page.di.NativeApiModules
import com.quanerex.android.mlwebkit.page.di.PageModules
import com.quanerex.android.mlwebkit.page.pageconfig.PageConfigurator
import com.quanerex.android.mlwebkit.page.pageconfig.queryparams.QueryParams
import com.quanerex.android.mlwebkit.page.trackers.error.custom.CustomExtras
import com.quanerex.android.mlwebkit.page.trackers.error.tracker.ErrorTracker
import com.quanerex.android.mlwebkit.page.util.PageHelper
import com.quanerex.android.mlwebkit.pagenativeactions.config.WebKitRefreshConfigurator
import com.quanerex.android.mlwebkit.pagenativeactions.eventbus.PageEventBus
import com.quanerex.android.mlwebkit.utils.di.ServiceLocator
import com.quanerex.android.uicomponents.toolbar.MeliToolbar
import com.quanerex.android.uicomponents.toolbar.ToolbarConfiguration
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The fragment is its own pull-to-refresh listener, so a swipe reloads the page through the same
 * checks as the first load.
 */
class WebkitPageFragment : AbstractFragment(), SwipeRefreshLayout.OnRefreshListener {

    /**
     * Scoped to the activity, so fragments of the same activity share one instance; it needs the
     * fragment attached, and onViewCreated binds it as the PageMarker.
     */
    private val viewModel: PageViewModel by lazy {
        ViewModelProvider(requireActivity()).get(PageViewModel::class.java)
    }

    /**
     * Built in onCreateView; onCreateView and onDestroy test isInitialized before using it.
     */
    private lateinit var pageView: PageViewHolder

    /**
     * Null until onCreateView, so the safe calls in onPause and onResume do nothing before a view
     * exists.
     */
    private var webViewController: WebKitViewHolder? = null

    private var pullToRefreshConfig: WebKitRefreshConfigurator? = null

    /**
     * Null when the attached context does not implement PageConfigProvider; the config is then
     * resolved from the page URL alone.
     */
    private var pageHost: PageConfigProvider? = null

    /**
     * Resolved on first access from the page URL and host config, so it needs initialUri from
     * onAttach; onCreate reads it for the interceptors after binding its own separately resolved
     * config.
     */
    private val pageConfig: WebkitAppConfig by lazy {
        WebkitConfigResolver.resolve(getPageUrl(), pageHost?.getPageConfig())
    }

    // Uri that was given at creation and does NOT include deeplink modifications
    private lateinit var initialUri: Uri

    // Dependency container to be used only within this page
    private val dependencyContainer = ServiceLocator(
        PageModules.pageModule, NativeApiModules.nativeApiModule
    )

    /**
     * Resolved on first use in onViewCreated, after the view bindings have been added.
     */
    private val pageConfigurator: PageConfigurator by lazy {
        dependencyContainer.resolve(PageConfigurator::class.java)
    }

    private val pageUtils: PageHelper by lazy {
        dependencyContainer.resolve(PageHelper::class.java)
    }

    /**
     * First read in onCreate, after the context, activity and config are bound.
     */
    private val deeplinkResolver: DeeplinksConfigurator by lazy {
        dependencyContainer.resolve(DeeplinksConfigurator::class.java)
    }

    private val queryParamsProvider: QueryParams by lazy {
        dependencyContainer.resolve(QueryParams::class.java)
    }

    /**
     * Resolved as a raw List; onViewCreated casts it to startup action requests without any
     * element type check.
     */
    private val pageInterceptors: List<*> by lazy {
        dependencyContainer.resolve(List::class.java)
    }

    private val eventBus: PageEventBus by lazy {
        dependencyContainer.resolve(PageEventBus::class.java)
    }

    private val collaboratorProvider: PageCollaborator by lazy {
        dependencyContainer.resolve(PageCollaborator::class.java)
    }

    private val dataTracker = MelidataCore.INSTANCE

    /**
     * First read in onResume, where it collects extras for error reports.
     */
    private val errorTracker by lazy {
        dependencyContainer.resolve(ErrorTracker::class.java)
    }

    /**
     * The flag is true when the hosting activity is not WebkitPageActivity; both values go to the
     * error tracker in onResume.
     */
    private val customExtras by lazy {
        CustomExtras(requireActivity() !is WebkitPageActivity, requireActivity().javaClass.name)
    }

    // Set once the view setup has run, so it is not repeated
    private val isViewCreated = AtomicBoolean()

    fun getPageUrl() = initialUri.getQueryParameter("url") ?: ""

    /**
     * Shows the first failing check as an error state and loads only when all pass; also called by
     * onRefresh and bound as a Function0 so container users can trigger a reload.
     */
    fun loadPageUrl() {
        // Error cases
        val url = getPageUrl()
        // Taken from the config bound in onCreate, so this needs onCreate to have run.
        val urlValidator = dependencyContainer
            .resolve(WebkitAppConfig::class.java)
            .isUrlAuthorizedValidator

        if (url.isEmpty()) {
            pageView.renderState(
                PageLogHandler(WebkitPageErrorDescriptor(WebkitPageError.EMPTY_URL_ERROR, null))
            )
        } else if (!URLUtil.isValidUrl(url)) {
            // URLUtil.isValidUrl needs a known scheme prefix, so "example.com/a" fails here even
            // though it names a host.
            pageView.renderState(
                PageLogHandler(
                    WebkitPageErrorDescriptor(
                        WebkitPageError.INVALID_URL_ERROR, null
                    )
                )
            )
        } else if (urlValidator?.isAllowedDomain(Uri.parse(url)) != true) {
            // The "!= true" check means a missing validator also counts as unauthorized.
            pageView.renderState(
                PageLogHandler(
                    WebkitPageErrorDescriptor(
                        WebkitPageError.UNAUTHORIZED_URL_ERROR, null
                    )
                )
            )
        } else {
            // The web view is null when stub inflation failed; nothing is loaded then, and the
            // inflation error state is left in place.
            pageView.webView?.load(url)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)

        // Repackages the result for subscribers of "page_for_result_topic"; with a null intent
        // only the two codes are sent.
        DataDispatcher.publish(
            "page_for_result_topic",
            Bundle().apply {
                putInt("request_code", requestCode)
                putInt("result_code", resultCode)
                intent?.apply {
                    data?.let { putParcelable("data", it) }
                    clipData?.let { putParcelable("clip_data", it) }
                    // Extras may be null; the bundle then holds "args" with no value.
                    putBundle("args", extras)
                }
            }
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Without an "args_uri" argument initialUri is empty, so getPageUrl returns "".
        initialUri = arguments?.getParcelable("args_uri") ?: Uri.EMPTY
        pageHost = context as? PageConfigProvider
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Resolved the same way as pageConfig; this instance is the one bound into the container.
        val config = WebkitConfigResolver.resolve(getPageUrl(), pageHost?.getPageConfig())
        // Define base containers
        dependencyContainer.container.apply {
            context(requireContext())
            bindTyped(FragmentActivity::class.java, requireActivity())
            bindObject(config)
        }

        // Appends the query params configured for internal deeplinks
        val deeplinksConfigurator = deeplinkResolver
        // Starts as the creation Uri and is replaced only when a stored config matches the page
        // URL.
        var urlAfterDeeplinksConfig = initialUri
        val deeplinkUrl = urlAfterDeeplinksConfig.getQueryParameter("url")
        // Runs only when the deeplink has a URL and the internal-deeplink validator exists and
        // accepts it.
        if (!deeplinkUrl.isNullOrEmpty() &&
            deeplinksConfigurator.pageConfig.isInternalDeeplinkValidator?.isInternalDeeplink(urlAfterDeeplinksConfig) == true
        ) {
            // When nothing is stored, configs is empty and no parameters are added.
            val storage = com.quanerex.android.mlwebkit.page.deafultqueryparams.storage.readStoredValue(
                (deeplinksConfigurator.deeplinksManager.repository.localDataSource as ComponentsHelper).loadStoredResult()
            ) as DeeplinkLocalStorage?
            val configs = storage?.configs ?: emptyList()
            val url = urlAfterDeeplinksConfig.getQueryParameter("url") ?: ""
            val uriFromUrl = Uri.parse(url)
            val host = uriFromUrl.host
            // The subdomain is the first host label, e.g. "shop.example.com" gives "shop"; a host
            // without a dot is reported and gives "", which matches only configs whose subdomain
            // is "".
            val subdomain = if (!host.isNullOrEmpty() && host.contains(".")) {
                host.substring(0, host.indexOf("."))
            } else {
                CrashReporter.reportWithExtras(
                    mapOf("deeplink_sent" to urlAfterDeeplinksConfig),
                    TrackableException("Warning: Unable to resolve subdomain because of invalid host in deeplink. Probably Internal deeplinks feature will not be able to create a new deeplink and will instead return the original deeplink.")
                )
                ""
            }
            val path = uriFromUrl.path ?: ""
            if (url.isNotEmpty()) {
                // Exact path match first, then the configured path as a regex
                val deeplinksData = configs.firstOrNull { subdomain == it.subdomain && path == it.path }
                    ?: configs.firstOrNull { data ->
                        subdomain == data.subdomain && data.path?.let { Regex(it).matches(path) } == true
                    }
                // Adds each config parameter whose key is neither "url" nor already on the
                // deeplink, e.g. deeplink "?url=...&a=1" with params {a=2, b=3} only gains "b=3".
                val deeplinkWithParams = deeplinksData?.let { data ->
                    val uriBuilder = urlAfterDeeplinksConfig.buildUpon()
                    data.params.forEach { (key, value) ->
                        if (!(urlAfterDeeplinksConfig.queryParameterNames + "url").contains(key)) {
                            uriBuilder.appendQueryParameter(key, value)
                        }
                    }
                    uriBuilder.build()
                }
                if (deeplinkWithParams != null) {
                    urlAfterDeeplinksConfig = deeplinkWithParams
                }
            }
        }
        dependencyContainer.container.apply {
            // Binds the possibly enriched deeplink as the Uri, while getPageUrl keeps reading
            // initialUri.
            bindClass(Uri::class.java, urlAfterDeeplinksConfig)
        }

        // Only elements that are PageInterceptor run here, before super.onCreate, and each gets
        // the query params and the fragment's behaviours.
        pageConfig.interceptors.resolvedInterceptors.filterIsInstance<PageInterceptor>().forEach { interceptor ->
            interceptor.intercept(queryParamsProvider, asWeakBehaviours())
        }

        super.onCreate(savedInstanceState)
        // Records the page view with the unmodified page URL.
        TrackBuilder(TrackType.VIEW, "/webkit/usage")
            .withData(hashMapOf("version_webkit" to "v2", "url" to getPageUrl()))
            .send()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A view recreated for the same fragment reuses the existing holder and its web view
        // instead of inflating again.
        if (this::pageView.isInitialized) return pageView.rootView
        pageView = PageViewHolder(inflater, container)
        // LAZY INFLATION OF WEBVIEW (to control inflation)
        try {
            (pageView.findViewById(R.id.webkit_stub) as ViewStub).inflate()
            // If inflating the stub throws InflateException, webView stays unset, an error state
            // is shown and the failure is reported.
            pageView.webView = pageView.findViewById(R.id.webkit_view) as WebKitView
        } catch (ex: InflateException) {
            pageView.renderState(
                PageLogHandler(
                    WebkitPageErrorDescriptor(
                        WebkitPageError.UNAVAILABLE_WEBVIEW_ERROR, null
                    )
                )
            )
            CrashReporter.report(TrackableException("Could not start the WebView", ex))
        }

        // Asserts that the layout has a swipe refresh layout; without one this throws.
        pullToRefreshConfig =
            WebKitRefreshConfigurator(pageView.swipeRefreshLayout!!)
        // Wraps whatever web view exists, possibly null after a failed inflation.
        webViewController = WebKitViewHolder(pageView.webView)
        return pageView.rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unsubscribes every bus subscriber from DataDispatcher and then empties the list, so a
        // second pass finds nothing to remove.
        eventBus.apply {
            subscribers.forEach { DataDispatcher.unsubscribe(it.topic, it.eventSubscriber) }
            subscribers.clear()
        }
        if (this::pageView.isInitialized) {
            // Cancels the web view's job and drops its command and startup listeners.
            pageView.webView?.let {
                it.job.cancel()
                it.actionController.commandListeners.clear()
                it.actionController.startupListeners.clear()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Tells the web content that the page is hidden; onResume sends the matching
        // "view_appeared".
        webViewController?.webView?.sendNativeRequest("view_disappeared", null)
        CrashReporter.execute(BugsnagTask("WEBKIT_EXTRAS", 0))
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            // Request code 122 is published on "PermissionTopic" with only the first permission
            // and result; every other code goes to the superclass.
            122 -> {
                Bundle().apply {
                    putString("permission", permissions.firstOrNull())
                    // An interrupted request delivers empty results, treated as denied
                    putInt("grantResult", grantResults.firstOrNull() ?: PackageManager.PERMISSION_DENIED)
                }.also {
                    DataDispatcher.publish("PermissionTopic", it)
                }
            }
            else -> {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        webViewController?.webView?.sendNativeRequest("view_appeared", null)
        // Adds the fragment's host details, the deeplink parts with empty values dropped, and any
        // web app info as extras to the tracker's wrapper.
        errorTracker
            .apply {
                mapOf(
                    "custom_webview" to customExtras.isCustomWebView.toString(),
                    "name_class" to customExtras.className
                )
                    .forEach {
                        wrapper.addExtra(it.key, it.value)
                    }
                // Skipped when the tracker has no deeplink; "url-path" is the path of the page URL
                // rather than of the deeplink.
                uri?.let { deeplink ->
                    linkedMapOf(
                        "url" to (deeplink.getQueryParameter("url") ?: ""),
                        "deeplink" to deeplink.toString(),
                        "host" to (deeplink.host ?: ""),
                        "scheme" to (deeplink.scheme ?: ""),
                        "url-path" to Uri.parse(deeplink.getQueryParameter("url") ?: "").path.toString()
                    )
                        .filterValues { it.isNotEmpty() }
                        .toMap()
                        .forEach {
                            wrapper.addExtra(it.key, it.value)
                        }
                }
                webAppInfo?.info?.forEach {
                    wrapper.addExtra(it.key, it.value)
                }
            }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        pullToRefreshConfig?.let {
            // Saved so that onViewCreated restores the same mode after recreation.
            outState.putString("current_refresh_mode", it.refreshMode)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onViewCreated can run again for the reused view; the bindings, configuration and first
        // load happen only once.
        if (isViewCreated.get()) return
        pageView.toolbar?.apply {
            elevation = 10.5f
            applyNavigationAction(requireActivity(), ToolbarConfiguration.Action.BACK)
        }
        pullToRefreshConfig?.also { refreshConfig ->
            val uri: Uri? = activity?.intent?.data
            // Precedence: saved state, then the activity intent's "refresh_mode", then "none".
            refreshConfig.refreshMode = when {
                savedInstanceState != null -> refreshConfig.normalizeRefreshMode(
                    savedInstanceState.getString("current_refresh_mode")
                )
                uri != null -> refreshConfig.normalizeRefreshMode(uri.getQueryParameter("refresh_mode"))
                else -> "none"
            }
        }
        // These bindings must exist before pageConfigurator.configure and the lazy resolutions
        // below.
        dependencyContainer.container.apply {
            bindClass(WebKitView::class.java, pageView.webView)
            bindClass(MeliToolbar::class.java, pageView.toolbar)
            bindClass(SwipeRefreshLayout::class.java, pageView.swipeRefreshLayout)
            bindClass(BehaviourRegistry::class.java, asWeakBehaviours())
            bindClass(WebKitRefreshConfigurator::class.java, pullToRefreshConfig)
            bindTyped(LayoutInflater::class.java, layoutInflater)
            bindTyped(
                CoroutineScope::class.java,
                this@WebkitPageFragment.lifecycleScope
            )
            bindTyped(PageViewHolder::class.java, pageView)
            bindTyped(PageMarker::class.java, viewModel)
            bindTyped(
                SwipeRefreshLayout.OnRefreshListener::class.java,
                this@WebkitPageFragment
            )
            bindTyped(Fragment::class.java, this@WebkitPageFragment)
            bindTyped(LifecycleOwner::class.java, this@WebkitPageFragment)
            // Lets container users reload the page with the same checks as the first load.
            bindTyped(Function0::class.java, this@WebkitPageFragment::loadPageUrl)
            bindTyped(ErrorSnackbar::class.java, ErrorSnackbar(this@WebkitPageFragment))

            bindClass(
                WebApplicationInfo::class.java, pageView.webView?.webApplicationInfo
            )
        }

        // Runs after all bindings above, since it is resolved from the same container.
        pageConfigurator.configure()

        // Assumes the resolved collaborator is an AuthCollaborator; any other type makes this cast
        // throw.
        val collaborator = collaboratorProvider as AuthCollaborator
        (collaborator.behaviour
            ?.findBehaviour(CollaboratorsShieldBehaviour::class.java) as CollaboratorsShieldBehaviour?)
            ?.also {
                val operatorMode =
                    collaborator.queryParams.uri?.getQueryParameter("collaborator_validation_mode")

                // Operator support is enabled only when the mode parameter is exactly "fend"; a
                // missing parameter disables it.
                it.supportOperators(operatorMode == "fend")
            }

        // Startup actions are handed to the web view before the page URL is loaded.
        @Suppress("UNCHECKED_CAST")
        pageView.webView?.executeStartupActions(pageInterceptors as List<NativeActionRequest>)

        loadPageUrl()

        // Set only at the end, so an exception above leaves the setup open to run again.
        isViewCreated.set(true)
    }

    /**
     * Refresh re-runs the checks too, so a page that failed them shows the error state again.
     */
    override fun onRefresh() {
        loadPageUrl()
    }

    companion object {
        /**
         * A page for [uri] (the deeplink whose "url" parameter names the page), kept in the
         * arguments under "args_uri".
         */
        @JvmStatic
        fun newInstance(uri: Uri?): WebkitPageFragment = WebkitPageFragment().apply {
            // A null uri stores a null argument, so onAttach falls back to Uri.EMPTY and the page
            // shows the empty-URL error.
            arguments = Bundle().apply { putParcelable("args_uri", uri) }
        }
    }
}
