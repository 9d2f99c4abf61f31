/*
 * Base activity for auth challenge screens, with shared helpers for toolbar styling, a reusable
 * error snackbar, a retry screen, deep-link query parsing and remote image loading. Subclasses
 * supply the view binding, whose root becomes the content view in onCreate. They also supply the
 * root view group that hosts the retry screen.
 */
package com.quanerex.android.authchallenges.commons.ui.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBinding
import com.facebook.cache.common.d
import com.google.firebase.ml.modeldownloader.internal.AddressesFloxUtils
import com.tortadex.driver.R
import com.quanerex.android.andesui.snackbar.Snackbar
import com.quanerex.android.andesui.snackbar.action.SnackbarAction
import com.quanerex.android.andesui.snackbar.duration.AndesSnackbarDuration
import com.quanerex.android.andesui.snackbar.type.AndesSnackbarType
import com.quanerex.android.commons.core.AbstractActivity
import com.quanerex.android.commons.core.behaviour.BehaviourRegistry
import com.quanerex.android.commons.core.behaviour.login.SessionLessComponent
import com.quanerex.android.on.demand.resources.core.RemoteResources
import com.quanerex.android.uicomponents.toolbar.MeliToolbar
import com.quanerex.android.uicomponents.toolbar.ToolbarConfiguration

abstract class AuthChallengesBaseActivity(layoutId: Int = -1) : AbstractActivity() {

    /**
     * This must be ready by the time onCreate runs, because its root is set as the content view
     * there.
     */
    abstract val viewBinding: ViewBinding

    abstract val rootView: ViewGroup

    private var snackbar: Snackbar? = null
    private val imageLoader = d()

    protected fun showRetryMessage(
        message: String,
        attempts: Int = 500,
        listener: View.OnClickListener? = null
    ) {
        // The message, the attempts value (500 by default) and the optional listener are passed on
        // unchanged.
        imageLoader.showErrorScreen(rootView, message, attempts, listener = listener)
    }

    protected fun setupToolbar(toolbar: MeliToolbar) {
        // The same back action sets both the icon and the click behaviour.
        val action = ToolbarConfiguration.Action.BACK
        toolbar.setNavigationIcon(action)
        toolbar.applyNavigationAction(this, action)
        toolbar.setBackgroundColor(getColor(R.color.authchallenges_background_color))
        toolbar.navigationIcon?.setTint(getColor(R.color.andes_text_color_primary))
    }

    protected fun showErrorSnackbar(
        view: View,
        message: String,
        listener: View.OnClickListener
    ) {
        // The snackbar is built only once per activity, with the default error text and the first
        // listener given. Later calls reuse it and replace only the text, so a different listener
        // passed later has no effect.
        if(snackbar == null) {
            snackbar = Snackbar(
                activity = this,
                container = view,
                type = AndesSnackbarType.ERROR,
                text = getString(R.string.authchallenges_default_error_message),
                duration = AndesSnackbarDuration.NORMAL
            ).also {
                it.action = SnackbarAction(
                    text = getString(R.string.authchallenges_retry),
                    listener = listener
                )
            }
        }
        // The keyboard is hidden before every show.
        AddressesFloxUtils.hideKeyboard(this)
        snackbar?.text = message
        snackbar?.show()
    }

    /**
     * Final, so subclasses cannot change it. The registry argument is ignored, and only a
     * SessionLessComponent behaviour is notified, if one is present.
     */
    final override fun initBehaviours(registry: BehaviourRegistry?) {
        getBehaviour(SessionLessComponent::class.java)?.onSessionLess()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)
    }

    /**
     * Returns null when the intent has no data URI or the key is absent.
     */
    protected fun getQueryParam(key: String) = this.intent.data?.getQueryParameter(key)

    /**
     * Returns the values in key order only when every key has a non-empty value; otherwise it
     * returns null. For example, keys a and b with a=1 and b empty give null. An empty key list
     * returns an empty list.
     */
    protected fun getQueryParams(keys: List<String>): List<String>? {
        val result = mutableListOf<String>()
        // The loop does not stop at the first miss, so every missing or empty key is reported
        // separately before null is returned.
        for (key in keys) {
            val queryParam = getQueryParam(key)?.takeIf { it.isNotEmpty() }
            (queryParam ?: run {
                kotlin.jvm.internal.reportTrackable("Phone Validation: Empty or NULL value of $key")
                null
            }) ?. also {
                result.add(it)
            }
        }

        return if (result.size == keys.size) result else null
    }

    /**
     * Uses the mode 0 callback, which fades the view in on a successful load and reports a failed
     * load as a crash. Render failures go to OdrRenderListener.
     */
    protected fun loadRemoteImage(resourceName: String, view: AppCompatImageView) {
        RemoteResources.newImageLoader().apply {
            addResourceName(resourceName)
            withListener(OdrImageCallback(view, this@AuthChallengesBaseActivity, 0))
            withViewListener(OdrRenderListener())
            bind(view)
        }
    }
}
