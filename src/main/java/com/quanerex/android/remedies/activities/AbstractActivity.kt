/*
 * Base for the remedies screens: it runs an MVP activity whose presenter holds a model and a
 * tracker, and it implements the view calls that presenter makes. onCreate takes the model from
 * the saved state or the launching intent, or a blank one for the check-step and liveness-result
 * presenters, gives it to the presenter, starts the tracker and tracks the screen path. The
 * button, loading and header setters act on views that a subclass looks up in bindViews after it
 * sets binding. handleNavigation turns a navigation event into an intent, tracks it and launches
 * it through startSingleActivity or startActivity, chosen by the single-resolver flag.
 * onBackPressed reads the model's flags to close the flow, return to landing or go back normally.
 */
package com.quanerex.android.remedies.activities

import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.viewbinding.ViewBinding
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.tortadex.driver.R
import com.quanerex.android.andesui.icons.IconProvider
import com.quanerex.android.andesui.modal.card.builder.CardModalBuilder
import com.quanerex.android.andesui.modal.common.IconAndesModalContent
import com.quanerex.android.andesui.snackbar.Snackbar
import com.quanerex.android.andesui.snackbar.callback.AndesSnackbarCallback
import com.quanerex.android.andesui.snackbar.duration.AndesSnackbarDuration
import com.quanerex.android.andesui.snackbar.type.AndesSnackbarType
import com.quanerex.android.authchallenges.components.andes.builder.ModalContentFactory
import com.quanerex.android.commons.core.behaviour.BehaviourRegistry
import com.quanerex.android.commons.core.behaviour.eventbus.EventBusWrapperBehaviour
import com.quanerex.android.commons.core.behaviour.login.SessionLessComponent
import com.quanerex.android.commons.crashtracking.CrashReporter
import com.quanerex.android.commons.crashtracking.TrackableException
import com.quanerex.android.commons.gatekeeper.GateKeeper
import com.quanerex.android.commons.utils.intent.SafeIntent
import com.quanerex.android.dynamic.utils.startSingleActivity
import com.quanerex.android.errorhandler.v2.core.errorsnackbar.ErrorSnackbarClickDispatcher
import com.quanerex.android.permission.PermissionsBehaviour
import com.quanerex.android.remedies.models.dto.AbstractModel
import com.quanerex.android.remedies.models.dto.BlankModel
import com.quanerex.android.remedies.models.dto.BlankParcelModel
import com.quanerex.android.remedies.models.dto.ErrorModal
import com.quanerex.android.remedies.models.dto.RedirectModel
import com.quanerex.android.remedies.presenters.AbstractRemediesPresenter
import com.quanerex.android.remedies.presenters.CheckStepPresenter
import com.quanerex.android.remedies.presenters.LivenessResultPresenter
import com.quanerex.android.remedies.tracking.EventTracker
import com.quanerex.android.remedies.views.RemediesView
import com.quanerex.android.remote.configuration.keepnite.KeepniteFlags
import com.quanerex.android.security.security_preferences.SessionState
import com.quanerex.android.uicomponents.mvp.MvpAbstractActivity

/**
 * Subclasses supply getActivityName and getRootView, and they must assign binding before anything
 * reads getRootView or calls bindViews.
 */
abstract class AbstractActivity<B : ViewBinding, V : RemediesView, P : AbstractRemediesPresenter, M : AbstractModel, T : EventTracker> :
    MvpAbstractActivity<V, P>(), RemediesView {

    /**
     * Reading this before a subclass assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var binding: B

    /**
     * This screen's presenter, typed as the screen declares it; the delegate holds it.
     */
    @Suppress("UNCHECKED_CAST")
    val presenter: P
        get() = delegate.presenter as P

    /**
     * Stays null until bindViews runs, and every setter below uses a safe call, so a layout
     * without the button turns those calls into no-ops.
     */
    @JvmField
    var primaryButton: Button? = null

    @JvmField
    var secondaryButton: Button? = null

    /**
     * Overlay shown and hidden by setLoading; null when the layout has no iv_loading_include.
     */
    @JvmField
    var loadingLayout: RelativeLayout? = null

    /**
     * Written to the saved state in onSaveInstanceState and read back in onCreate, so it survives
     * recreation.
     */
    @JvmField
    var loading = false

    /**
     * True only between onResume and onPause.
     */
    @JvmField
    var resumed = false

    /**
     * REORDER_TO_FRONT moves an existing landing activity to the top of the task instead of
     * stacking a new one; onBackPressed uses this intent.
     */
    fun getLandingIntent(): Intent {
        val intent: Intent = SafeIntent(baseContext, Uri.parse("meli://identity_validation/landing"))
        intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        return intent
    }

    /**
     * SRC_IN keeps the icon's shape and alpha but paints every visible pixel in the tint colour.
     * The result is null when the provider returns no icon.
     */
    fun getCloseIconDrawable(): BitmapDrawable? {
        val strategy = IconProvider(applicationContext).iconProviderStrategy
        val drawable = strategy.loadIcon(resources.getString(R.string.iv_andes_ui_close_24)) as BitmapDrawable?
        drawable?.setColorFilter(resources.getColor(R.color.iv_close_header), PorterDuff.Mode.SRC_IN)
        return drawable
    }

    /**
     * onCreate sends these params with the start event; CheckStepActivity overrides this to send
     * none.
     */
    open fun getTrackingParams(): HashMap<String, Any>? {
        @Suppress("UNCHECKED_CAST")
        return presenter.model.getTrackInfo() as HashMap<String, Any>?
    }

    /**
     * On CheckStepActivity and LivenessResultActivity the snackbar callback finishes the screen.
     * On every other screen the snackbar leaves the screen open.
     */
    override fun showDefaultError(message: String?) {
        val text = message ?: resources.getString(R.string.iv_default_error_message)
        showSnackbar(
            text,
            if (this !is CheckStepActivity && this !is LivenessResultActivity) null else AndesSnackbarCallback { finish() }
        )
    }

    /**
     * A null drawable changes nothing. The expanded and collapsed header images are each updated
     * only if the layout contains them.
     */
    fun setHeaderImage(drawable: BitmapDrawable?) {
        val view: ImageView? = findViewById(R.id.iv_header_image)
        val collapsedView: ImageView? = findViewById(R.id.iv_header_collapsed_image)
        if (drawable != null) {
            if (view != null) {
                view.setImageDrawable(drawable)
                view.setOnClickListener(ErrorSnackbarClickDispatcher(this, 9))
            }
            if (collapsedView != null) {
                collapsedView.setImageDrawable(drawable)
                collapsedView.setOnClickListener(ErrorSnackbarClickDispatcher(this, 9))
            }
        }
    }

    /**
     * The text is set directly. The action, loading flag and redirect deeplink are attached to the
     * button as view tags keyed by string resource ids.
     */
    override fun setPrimaryButton(text: String?, action: String?, showLoading: Boolean, redirectDeeplink: String?) {
        this.primaryButton?.text = text
        this.primaryButton?.setTag(R.string.iv_button_action, action)
        this.primaryButton?.setTag(R.string.iv_button_show_loading, showLoading)
        this.primaryButton?.setTag(R.string.iv_button_redirect_deeplink, redirectDeeplink)
    }

    /**
     * Returns false without touching GateKeeper while KeepniteFlags.config is null. Otherwise it
     * initialises GateKeeper on first use and reads the flag with false as its default. It throws
     * IllegalStateException if the instance is still null after init.
     */
    fun isSingleResolverEnabled(): Boolean {
        val context = baseContext
        val config = KeepniteFlags.config
        var enabled = false
        if (config != null) {
            if (GateKeeper.instance == null) {
                GateKeeper.init(context)
            }
            val gateKeeper = GateKeeper.instance
                ?: throw IllegalStateException("instance for GateKeeper is null, did you call init?")
            enabled = gateKeeper.isFeatureEnabled("is_single_resolver_enabled", false)
        }
        return enabled
    }

    /**
     * A null list does nothing. Null or empty URLs are skipped, and each remaining URL is
     * prefetched into the bitmap cache with this activity as the caller context.
     */
    override fun prefetchImages(urls: List<String?>?) {
        if (urls != null) {
            for (url in urls) {
                val pipeline = Fresco.getImagePipeline()
                val request = if (url != null && url.length != 0) {
                    ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).build()
                } else {
                    null
                }
                request?.let { pipeline.prefetchToBitmapCache(it, this) }
            }
        }
    }

    /**
     * Only the three event strings below are handled; any other event does nothing.
     */
    override fun handleNavigation(action: AbstractModel?, deeplink: String?, event: String) {
        when (event) {
            "external_navigation" -> {
                val intent: Intent = SafeIntent(baseContext, Uri.parse("meli://identity_validation/"))
                var exitDeeplink = deeplink
                // A RedirectModel's own exit deeplink replaces the deeplink argument, so the
                // argument only matters for other model types.
                if (action is RedirectModel) {
                    exitDeeplink = action.getExitDeeplink()
                }
                intent.putExtra("exit_deeplink", exitDeeplink)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                presenter.tracker.trackResolveModel(action?.getModelId(), exitDeeplink, event)
                // Both launch paths finish this screen; they differ only in how the intent is
                // started.
                if (!isSingleResolverEnabled()) {
                    startSingleActivity(this, intent)
                    finish()
                } else {
                    startActivity(intent)
                    finish()
                }
            }
            "internal_navigation" -> {
                // The target is the model's own deeplink; the deeplink argument is not used for
                // this event.
                val intent: Intent = SafeIntent(baseContext, Uri.parse(action?.getDeeplink()))
                presenter.tracker.trackResolveModel(action?.getModelId(), action?.getDeeplink(), event)
                // A null result means no installed activity handles the deeplink. In that case the
                // screen tracks it, reports it and shows the update message instead of navigating.
                if (intent.resolveActivity(packageManager) == null) {
                    val tracker = presenter.tracker
                    val data = hashMapOf<String, Any?>("unsupported_deeplink" to action?.getDeeplink())
                    tracker.trackEvent(tracker.unsupportedDeeplinkPath, data)
                    val unsupportedDeeplink = action?.getDeeplink()
                    val message = resources.getString(R.string.iv_update_message)
                    CrashReporter.reportWithContext("unsupported_deeplink", unsupportedDeeplink, TrackableException(message))
                    if (this is CheckStepActivity) {
                        showSnackbar(message, AndesSnackbarCallback { finish() })
                    } else {
                        showSnackbar(message, null)
                    }
                } else {
                    // The model travels under the same "model_id" key that onCreate reads on the
                    // next screen. The presenter's params travel under "check_step_params", which
                    // onCreate copies back into the next presenter.
                    intent.putExtra("model_id", action)
                    @Suppress("UNCHECKED_CAST")
                    intent.putExtra("check_step_params", presenter.params)
                    if (!isSingleResolverEnabled()) {
                        startSingleActivity(this, intent)
                    } else {
                        startActivity(intent)
                    }
                    // Only the check-step screen leaves the back stack; other screens stay under
                    // the new one.
                    if (this is CheckStepActivity) {
                        finish()
                    }
                }
            }
            "close_button" -> {
                // The close_action_param extra makes CheckStepActivity finish at once in its
                // onCreate. Assigning flags here replaces any flags the intent already had with
                // CLEAR_TOP alone.
                val intent: Intent = SafeIntent(baseContext, Uri.parse("meli://identity_validation/"))
                intent.putExtra("close_action_param", true)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                presenter.tracker.trackResolveModel(action?.getModelId(), null, event)
                if (!isSingleResolverEnabled()) {
                    startSingleActivity(this, intent)
                    finish()
                } else {
                    startActivity(intent)
                    finish()
                }
            }
        }
    }

    /**
     * A null modal is ignored. Otherwise it shows a dismissible card with the modal's title and
     * message, then tracks the open under the name IV_ERROR_MODAL.
     */
    override fun showErrorModal(errorModal: ErrorModal?) {
        if (errorModal == null) {
            return
        }
        val modalContentFactory = ModalContentFactory(this, errorModal, 1)
        val iconAndesModalContent = IconAndesModalContent(errorModal.getTitle(), errorModal.getMessage())
        val builder = CardModalBuilder(iconAndesModalContent)
        builder.contentFactory = modalContentFactory
        builder.dismissible = true
        builder.build().show(this)
        val tracker = presenter.tracker
        val data = hashMapOf<String, Any?>("modal_name" to "IV_ERROR_MODAL")
        tracker.trackEvent(tracker.openModal, data)
    }

    /**
     * The snackbar is always of error type with normal duration and anchored to getRootView. A
     * null callback means no action when it closes.
     */
    fun showSnackbar(message: String, callback: AndesSnackbarCallback?) {
        val view = getRootView()
        val type = AndesSnackbarType.ERROR
        val duration = AndesSnackbarDuration.NORMAL
        val snackbar = Snackbar(applicationContext, view, type, message, duration)
        if (callback != null) {
            snackbar.setCallback(callback)
        }
        snackbar.show()
    }

    /**
     * Final, so every screen registers the same behaviours. onSessionLess runs only when a
     * SessionLessComponent behaviour can be found.
     */
    final override fun initBehaviours(registry: BehaviourRegistry?) {
        // The camera screens ask for permissions through a PermissionComponent and take its
        // answer as a PermissionsResultEvent on the event bus.
        registry?.register(PermissionsBehaviour())
        registry?.register(EventBusWrapperBehaviour())
        val sessionLessComponent = getBehaviour(SessionLessComponent::class.java)
        sessionLessComponent?.onSessionLess()
    }

    /**
     * The two model flags are tracked before any branch runs. If isOnBackDeleteStack is false, the
     * normal back runs. If it is true and skipLanding is also true, or the view is
     * LandingActivity, the flow closes through the close_button event. Otherwise the landing
     * screen opens and this one finishes. For example, with delete-stack true and skip-landing
     * false on a non-landing screen, the landing intent starts and this activity finishes.
     */
    override fun onBackPressed() {
        val tracker = presenter.tracker
        val onBackGoCheckStep = presenter.model.isOnBackDeleteStack()
        val skipLanding = presenter.model.isSkipLanding()
        val data = HashMap<String, Any?>()
        data["on_back_go_check_step"] = onBackGoCheckStep
        data["skip_landing"] = skipLanding
        tracker.trackEvent(tracker.onBackPressedPath, data)
        if (presenter.model.isOnBackDeleteStack()) {
            if (presenter.model.isSkipLanding()) {
                val model = presenter.model
                handleNavigation(model, "meli://identity_validation/", "close_button")
            } else if (presenter.getView() is LandingActivity) {
                val model = presenter.model
                handleNavigation(model, "meli://identity_validation/", "close_button")
            } else if (!isSingleResolverEnabled()) {
                startSingleActivity(this, getLandingIntent())
                finish()
            } else {
                startActivity(getLandingIntent())
                finish()
            }
        } else {
            super.onBackPressed()
        }
    }

    /**
     * On a fresh start the model comes from the intent extras. On recreation it comes from the
     * saved bundle along with the loading flag.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        var abstractModel: AbstractModel?
        if (bundle == null) {
            val extras = intent.extras
            abstractModel = extras?.getParcelable<AbstractModel>("model_id")
        } else {
            abstractModel = bundle.getParcelable<AbstractModel>("model_id")
            loading = bundle.getBoolean("loading")
        }
        val presenter = presenter
        // These two presenters always get a blank model, whatever the intent or bundle held.
        if (presenter is CheckStepPresenter) {
            abstractModel = BlankModel()
        } else if (presenter is LivenessResultPresenter) {
            abstractModel = BlankParcelModel()
        }
        // With no model, a tracker is built from nulls only so that the error can be tracked. The
        // screen then reports the error, asks the presenter to close and shows the default
        // message.
        if (abstractModel == null) {
            presenter.tracker = EventTracker(null, null)
            presenter.tracker.trackGenericError("null_model", getActivityName())
            CrashReporter.reportException(
                TrackableException("null_model", RuntimeException("NullModel: " + getActivityName()))
            )
            val string = resources.getString(R.string.iv_default_error_message)
            presenter.onCloseClicked()
            showSnackbar(string, null)
        } else {
            // The model is set before initTracker, and the start event at the end goes through
            // that tracker.
            presenter.model = abstractModel
            presenter.initTracker()
            val presenter2 = presenter
            val extras2 = intent.extras
            @Suppress("UNCHECKED_CAST")
            val map = extras2?.getSerializable("check_step_params") as HashMap<String, String?>?
            if (!map.isNullOrEmpty()) {
                presenter2.params = map
            }
            presenter.tracker.trackRelativeEvent(getScreenPath(), getTrackingParams())
        }
    }

    override fun onPause() {
        this.resumed = false
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // The root view takes focus on each resume.
        getRootView().requestFocus()
        this.resumed = true
    }

    override fun onSaveInstanceState(bundle: Bundle) {
        // Uses the same keys that onCreate reads back from the bundle.
        bundle.putParcelable("model_id", presenter.model)
        bundle.putBoolean("loading", this.loading)
        super.onSaveInstanceState(bundle)
    }

    override fun onStart() {
        // skipNextStart is set before super.onStart, on every start of every remedies screen.
        SessionState.instance.skipNextStart = true
        super.onStart()
        if (supportActionBar != null) {
            val actionBar = supportActionBar
            actionBar?.hide()
        }
        // The loading overlay is hidden through the presenter on every start.
        presenter.hideLoading()
    }

    /**
     * When shown, the overlay is brought to the front and made clickable, so it takes touches
     * meant for the content beneath. When hidden, it becomes GONE and stops taking touches.
     */
    override fun setLoading(show: Boolean) {
        if (show) {
            this.loadingLayout?.visibility = View.VISIBLE
            this.loadingLayout?.bringToFront()
            this.loadingLayout?.isClickable = true
        } else {
            this.loadingLayout?.visibility = View.GONE
            this.loadingLayout?.isClickable = false
        }
    }

    /**
     * Each lookup searches binding.root, so binding must be set first. A missing id leaves that
     * field null.
     */
    open fun bindViews() {
        primaryButton = binding.root.findViewById<Button>(R.id.iv_landing_primary_btn)
        secondaryButton = binding.root.findViewById<Button>(R.id.iv_landing_secondary_btn)
        loadingLayout = binding.root.findViewById<RelativeLayout>(R.id.iv_loading_include)
    }

    /**
     * The content shows once the loading over it is gone; screens with more to reveal override it.
     */
    override fun showContent() {
        setLoading(false)
    }

    /**
     * Takes one of View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    override fun setPrimaryButtonVisibility(visibility: Int) {
        val button = this.primaryButton
        button?.visibility = visibility
    }

    override fun setSecondaryButtonVisibility(visibility: Int) {
        val button = this.secondaryButton
        button?.visibility = visibility
    }

    /**
     * Takes a colour resource id, not a colour value.
     */
    fun setStatusBarColor(colorRes: Int) {
        window.statusBarColor = resources.getColor(colorRes)
    }

    /**
     * Skips the model-driven logic in onBackPressed and goes straight to the platform back
     * behaviour.
     */
    override fun goBack() {
        super.onBackPressed()
    }

    /**
     * Used when tracking and reporting a missing model, and as the default screen path.
     */
    abstract fun getActivityName(): String

    /**
     * The path this screen is tracked under when it starts; screens whose activity name is
     * already their path keep it.
     */
    open fun getScreenPath(): String = getActivityName()

    /**
     * Snackbars are anchored to this view, and it takes focus in onResume.
     */
    abstract fun getRootView(): View

    companion object {
        const val DEFAULT_CODE = 0
    }
}
