package androidx.constraintlayout.widget

import android.content.Context
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.google.android.play.core.splitinstall.MergedBase
import com.tortadex.driver.R
import com.quanerex.android.collaborators.behaviours.CollaboratorsShieldBehaviour
import com.quanerex.android.commons.core.behaviour.BehaviourRegistry
import com.quanerex.android.commons.crashtracking.CrashReporter
import com.quanerex.android.errorhandler.core.errorscreen.CustomAndesFeedbackScreenErrorComponent
import com.quanerex.android.errorhandler.core.errorscreen.ErrorScreenConfig
import com.quanerex.android.errorhandler.core.errorscreen.NetworkErrorScreenComponent
import com.quanerex.android.errorhandler.core.errorscreen.ServerAndesFeedbackScreenErrorComponent
import com.quanerex.android.errorhandler.utils.ErrorCodeContext
import com.quanerex.android.on.demand.resources.core.RemoteResources
import com.quanerex.android.on.demand.resources.core.listener.ViewLoadListener
import com.quanerex.android.remedy.unified_onboarding.dtos.Progress
import com.quanerex.android.remedy.unified_onboarding.widgets.progress_widget.ProgressModel
import com.quanerex.android.security.attestation.commons.FeatureFlagKey
import com.quanerex.android.uicomponents.shimmer.ShimmerFrameLayout
import okio.Source

/**
 * Static UI helpers shared by many screens: the error screens of the errorhandler package shown
 * in a container, on-demand icons loaded into image views, and small mappings.
 */
object ScreenHelpers {

    /**
     * Replaces the container's content with an error screen. Without an error context it is the
     * network screen; with one it is the server screen, tracked under that context. The retry
     * button is shown only when a listener is given.
     */
    @JvmStatic
    fun showErrorScreen(container: ViewGroup, retryListener: View.OnClickListener?, errorCodeContext: ErrorCodeContext?) {
        val context = container.context
        container.removeAllViews()
        if (errorCodeContext == null) {
            container.addView(MergedBase.errorScreenView(context, NetworkErrorScreenComponent(context, retryListener)))
        } else {
            container.addView(MergedBase.errorScreenView(context, ServerAndesFeedbackScreenErrorComponent(context, errorCodeContext, retryListener)))
        }
    }

    /**
     * showErrorScreen with defaults: bit 2 of mask leaves out the listener, bit 4 the error context.
     */
    @JvmStatic
    fun showErrorScreenMasked(container: ViewGroup, retryListener: View.OnClickListener?, errorCodeContext: ErrorCodeContext?, mask: Int) {
        showErrorScreen(
            container,
            if (mask and 2 != 0) null else retryListener,
            if (mask and 4 != 0) null else errorCodeContext
        )
    }

    /**
     * Replaces the container's content with a custom error screen built from the given texts and
     * retry listener, tracked under the error context.
     */
    @JvmStatic
    fun showCustomErrorScreen(container: ViewGroup, errorScreenConfig: ErrorScreenConfig, errorCodeContext: ErrorCodeContext) {
        val context = container.context
        container.removeAllViews()
        container.addView(MergedBase.errorScreenView(context, CustomAndesFeedbackScreenErrorComponent(context, errorScreenConfig, errorCodeContext)))
    }

    /**
     * Name of an on-demand icon: "remedy_ic_" + icon + the image suffix, e.g. "mail" gives
     * "remedy_ic_mail_dynamic".
     */
    @JvmStatic
    fun iconName(icon: String, context: Context): String =
        "remedy_ic_" + icon + context.getString(R.string.remedy_image_sufix)

    /**
     * Loads the on-demand icon into the image view.
     */
    @JvmStatic
    fun loadIcon(context: Context, icon: String?, imageView: ImageView) {
        loadIcon(context, icon, imageView, null, null)
    }

    /**
     * Loads the on-demand icon into the image view. A given shimmer runs until the load ends and
     * is then hidden, unless a given fragment is no longer added by then.
     */
    @JvmStatic
    fun loadIcon(context: Context, icon: String?, imageView: ImageView, fragment: Fragment?, shimmer: ShimmerFrameLayout?) {
        if (icon.isNullOrEmpty()) return
        shimmer?.let {
            it.visibility = View.VISIBLE
            it.startShimmerAnimation()
        }
        RemoteResources.newImageBuilder()
            .withName(iconName(icon, context))
            .withViewListener(object : ViewLoadListener {
                override fun onSuccess(key: String, view: View, source: Source) = loaded()

                override fun onFailure(key: String, view: View, throwable: Throwable) = loaded()

                private fun loaded() {
                    if (fragment != null && !fragment.isAdded) return
                    shimmer?.let {
                        it.stopShimmerAnimation()
                        it.visibility = View.GONE
                    }
                }
            })
            .into(imageView)
    }

    /**
     * The progress of an onboarding challenge as the progress widget's model.
     */
    @JvmStatic
    fun progressModel(progress: Progress): ProgressModel =
        ProgressModel(progress.id, progress.current, progress.total, progress.hidden, progress.description)

    /**
     * Remote flag name of a feature flag key, e.g. IS_SECURITY_PREPARE_SYNC_ENABLED gives
     * "is_security_prepare_sync_enabled".
     */
    @JvmStatic
    internal fun flagName(key: FeatureFlagKey): String = key.name.lowercase()

    /**
     * The web landing's extra behaviour: the collaborators' shield, which the landing and its pages
     * then find in [registry] to set it from their deep link.
     */
    @JvmStatic
    fun registerLandingBehaviours(registry: BehaviourRegistry) {
        registry.register(CollaboratorsShieldBehaviour())
    }

    /**
     * Leaves a crash-report breadcrumb for a page the web landing loads: the page [url] and the
     * [deeplink] that opened the landing, so a crash report shows the page the landing was on.
     * [context] is the landing's.
     */
    @JvmStatic
    fun leaveLandingBreadcrumb(@Suppress("UNUSED_PARAMETER") context: Context, deeplink: Uri?, url: String) {
        CrashReporter.leaveBreadcrumb("webkit landing: $url (deep link: $deeplink)")
    }
}
