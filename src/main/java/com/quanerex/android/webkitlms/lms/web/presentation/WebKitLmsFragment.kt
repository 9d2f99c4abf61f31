/*
 * Fragment that hosts a WebViewComponent and loads a page whose URL comes from the presenter's
 * repository. onCreate copies the arguments into fields and the presenter, then registers actions
 * in the shared LmsModule.cache keyed by LibAction. onViewCreated depends on those fields, so it
 * must run after onCreate. On first creation it wipes web data, adds headers and a JavaScript
 * bridge, then collects URL results; a good URL reaches onUrlResolved, and a failure shows a
 * Snackbar. Web view state goes through the saved-instance Bundle.
 */
package com.quanerex.android.webkitlms.lms.web.presentation

import android.accounts.NetworkErrorException
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import com.tortadex.driver.R
import com.quanerex.android.authchallenges.phonevalidation.ui.viewmodel.ResendCodeTimer
import com.quanerex.android.mlwebkit.webkitcomponent.WebViewComponent
import com.quanerex.android.security_two_fa.totpinapp.core.CoreConfig
import com.quanerex.android.webkitlms.lms.web.data.WebKitLmsRepository
import com.quanerex.android.webkitlms.lms.web.di.LmsModule
import com.quanerex.android.webkitlms.lms.web.presentation.action.FinishActivityAction
import com.quanerex.android.webkitlms.lms.web.presentation.action.NavigateHomeAction
import com.quanerex.android.webkitlms.lms.web.presentation.action.OpenUrlAction
import com.quanerex.android.webkitlms.lms.web.presentation.action.ToolbarTitleAction
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WebKitLmsFragment @JvmOverloads constructor() : Fragment(), LmsView {

	/**
	 * When non-null, this is sent as the x-auth-token header on first creation, and onUrlResolved
	 * prefers it over the session token.
	 */
	private var token: String? = null
	/**
	 * Starts empty. onCreate sets it from a non-empty lastUrl, and onUrlResolved overwrites it.
	 */
	internal var currentUrl: String = ""
	private var resource: String? = ""
	internal var site: String? = ""
	internal var lastUrl: String? = ""
	private var callback: String? = ""
	/**
	 * Kept so that onDestroyView can cancel the URL collection.
	 */
	private var urlJob: Job? = null

	internal var _coreConfig: CoreConfig = LmsModule.totpHelper
	internal var userId: String? = ""
    internal var presenter = WebKitLmsPresenter(
		this,
        LmsModule.platformInfo,
        LmsModule.dispatcher
    )

    /**
     * Runs on Main from the collector in onViewCreated. A null subOrigin or userSite is put into
     * the header map unchanged.
     */
    fun onUrlResolved(url: String, sessionToken: String?, subOrigin: String?, userSite: String?) {
		currentUrl = url

		getWebViewComponent()?.run {
            addHeaders(mapOf(
				"Sub-Origin" to subOrigin,
                "User-Site" to userSite
			))
            // The token argument wins over the session token
            executeJavascript(url, token ?: sessionToken)
		}
	}

    fun showMessage(type: MessageType) {
        // requireActivity throws if the fragment is not attached.
        val message = _coreConfig.getMessageDialog(type)
        message.build(requireActivity())
        message.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		arguments?.run {
			token = getString("token")
			userId = getString("user_id")

			// The preference lookup only happens when "last_url" is absent. An empty "last_url"
			// stays empty, because ?: only reacts to null.
			val currentLmsLastUrl = getString("last_url")
                ?: activity?.getPreferences(Context.MODE_PRIVATE)?.getString(userId, null)

			lastUrl = currentLmsLastUrl

			callback = getString("callback")

			// A null lastUrl skips the let, and an empty one leaves currentUrl empty.
			if (lastUrl != "") {
				lastUrl?.let { currentUrl = it }
			}

			getString("finishTime").also { stringValue ->
				val timerValue = stringValue?.toShortOrNull()
				timerValue?.let {
					LmsModule.viewModel = ResendCodeTimer(it).apply {
						// Locale.ROOT keeps the lowercased action name the same on every device
						// locale.
						target = {
							presenter.performAction(
                                LibAction.INTEGRATION_LIB_CALLBACK.name.lowercase(Locale.ROOT),
								requireActivity()
                            )
						}
                    }
                }
			}
			// presenter.currentUrl receives the callback argument, and the
			// INTEGRATION_LIB_CALLBACK entry below wraps that value.
			presenter.currentUrl = callback
			// The default "" keeps the contains check below non-null.
			presenter.tag = getString("source") ?: ""
			resource = getString("resource")
			site = getString("site")

		}
		// LmsModule.cache is shared, so each onCreate overwrites the entries of any earlier
		// instance.
		LmsModule.cache[LibAction.INTEGRATION_LIB_CALLBACK] = OpenUrlAction(presenter.currentUrl)
		LmsModule.cache[LibAction.NATIVE_LOGOUT_CALLBACK] = NavigateHomeAction()
		LmsModule.cache[LibAction.QUIT_DIALOG_CANCELL] = FinishActivityAction()
		// The toolbar title is only handled here for "extra" sources
		LmsModule.cache[LibAction.WRITE_TOOLBAR_TITLE] =
            if (presenter.tag.contains("extra", false)) {
                // The tag lambda reads presenter.tag each time it is called, not once here.
                ToolbarTitleAction(
                    { title: String -> activity?.findViewById<Toolbar>(R.id.lh_toolbar)?.title = title },
                    { presenter.tag }
                )
            } else {
                // Storing null clears any title action an earlier instance left behind.
                null
            }
	}

	override fun onDestroy() {
		super.onDestroy()
		// LmsModule.viewModel is shared, so this cancels whatever timer it holds, even one set by
		// another instance.
		LmsModule.viewModel?.cancel()
	}

	override fun onResume() {
		super.onResume()
		// Runs on every resume. The string equals WRITE_TOOLBAR_TITLE's name in lower case.
		presenter.performAction(
            "write_toolbar_title",
            requireActivity()
        )
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
        savedInstanceState?.run {
			getWebViewComponent()?.restoreState(this)
		}

		getWebViewComponent()?.setDelegate(LmsWebViewListener(this))

        // The wipe runs only when nothing was restored, so a recreated fragment keeps its web
        // state.
        if (savedInstanceState == null) {
			getWebViewComponent()?.run {
                webView?.run {
					clearCache(true)
					clearFormData()
					clearHistory()
					settings?.saveFormData = false

					val cookieManager = CookieManager.getInstance()
					// Cookie removal runs without a callback, and flush then persists the cookie
					// settings.
					cookieManager.removeAllCookies(null)
					cookieManager.setAcceptCookie(true)
					cookieManager.setAcceptThirdPartyCookies(this, true)
					cookieManager.flush()
				}
			}

            if (token != null) {
				getWebViewComponent()?.addHeaders(mapOf("x-auth-token" to token!!))
			}
		}

		// These headers and the bridge are added on every onViewCreated, restores included.
		getWebViewComponent()?.addHeaders(mapOf("User-Agent" to "KMS-Android-Library/+ 1.6.0"))
		getWebViewComponent()?.addHeaders(mapOf("KMS-Android-Library-Version" to "KMS-Android-Library/1.6.0"))

		println("KMS-Android-Library/1.6.0")

		getWebViewComponent()?.addJsInterface(LmsJavascriptBridge(this), "kms_app_callback")

		// Restored fragments skip the fetch and rely on the web view state restored above.
		if (savedInstanceState == null) {
			val lmsPresenter = presenter
			val lmsResource = resource
			val lmsSite = site
			val sessionToken = com.facebook.imagepipeline.nativecode.c.y()
			// The scope is not tied to the lifecycle, so urlJob is the only way to stop it.
			urlJob = CoroutineScope(lmsPresenter.dispatcher).launch {
				lmsPresenter.lmsRepository.getLmsUrl(lmsResource, lmsSite).collect { result ->
					val url = result.getOrNull()
					withContext(Dispatchers.Main) {
						if (url.isNullOrBlank()) {
							// A success with a blank URL has no exception, so it falls back to a
							// RuntimeException and the generic message.
							val error = result.exceptionOrNull() ?: RuntimeException("Error")
							var message = context?.getString(R.string.webkit_lms_lms_application_exception) ?: "Error"
							if (error is NetworkErrorException) {
								message = context?.getString(R.string.webkit_lms_lms_network_exception)
									?: "Error de conexi\u00f3n."
							}
							// The Snackbar shows for 10000 ms and is skipped once the view is
							// gone.
							view?.let { Snackbar.make(it, message, 10000).show() }
						} else {
							onUrlResolved(url, sessionToken, lmsPresenter.tag, lmsSite)
						}
					}
				}
			}
		}
	}

	override fun onDestroyView() {
		// Cancelling here stops results from arriving after the web view is destroyed.
		urlJob?.cancel()
		urlJob = null
		super.onDestroyView()
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.webkit_lms_lms_fragment_lms, container, false)

    override fun onSaveInstanceState(outState: Bundle) {
		getWebViewComponent()?.saveState(outState)
	}

	/**
	 * Returns null before onCreateView and after onDestroyView, which is why every caller uses ?.
	 */
	internal fun getWebViewComponent(): WebViewComponent? = view?.findViewById<WebViewComponent>(R.id.lms_webkit)

    companion object
}
