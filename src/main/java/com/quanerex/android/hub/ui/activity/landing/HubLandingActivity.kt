/*
 * Shows the registration hub landing screen. It reads the launching deep link's contextual query
 * values, configures screen tracking, and then lets feature flags decide which buttons, footer
 * link and consent checkboxes appear. The view binding is built lazily on first access from
 * onCreate, and every later step reads the views through it. Link and button clicks go through
 * private helpers that send an event track where needed and then launch a SafeIntent;
 * buildHubWebUri wraps a site-specific https page inside a hub deep link. The contextual string
 * and contextualParameters are filled from the intent before tracking is set up, and both the
 * screen track and every event track share them.
 */
package com.quanerex.android.hub.ui.activity.landing

import com.quanerex.android.hub.ui.activity.contextualParametersOf
import com.quanerex.android.hub.ui.activity.setUpSessionLess
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.imagepipeline.memory.DeepLinkRouteKey
import com.google.firebase.ml.modeldownloader.internal.reportError
import com.google.firebase.ml.modeldownloader.internal.MergedKycValidator
import com.google.firebase.perf.logging.b
import com.quanerex.android.addresses.core.framework.flox.bricks.builders.DynamicListAdapter
import com.quanerex.android.andesui.button.AndesButton
import com.quanerex.android.addresses.core.framework.flox.tracking.RemediesViewUtils
import com.quanerex.android.authchallenges.commons.ui.textfield.ClickableFunctionSpan
import com.quanerex.android.commons.core.AbstractActivity
import com.quanerex.android.commons.core.WeakBehaviourManager
import com.quanerex.android.commons.core.behaviour.BehaviourRegistry
import com.quanerex.android.commons.core.intent.SafeIntent
import com.quanerex.android.commons.core.model.SiteId
import com.quanerex.android.commons.site.SiteManager
import com.quanerex.android.hub.commons.platform.Platform
import com.quanerex.android.hub.data.HubFeatureFlagChecker
import com.quanerex.android.hub.data.model.ContextualParameters
import com.quanerex.android.hub.databinding.HubMainBinding
import com.quanerex.android.hub.host.SiteHostResolver
import com.quanerex.android.hub.path.PrivacyPathBySite
import com.quanerex.android.hub.path.TermsPathBySite
import com.quanerex.android.hub.tracking.HubMelidataConfiguration
import com.quanerex.android.hub.tracking.RegistrationTracking
import com.quanerex.android.hub.ui.HubUiMarker
import com.quanerex.android.hub.ui.activity.landing.model.CheckboxItem
import com.quanerex.android.melidata.TrackBuilder
import com.quanerex.android.melidata.TrackType
import com.quanerex.android.melidata.behaviour.MelidataBehaviour
import com.quanerex.android.uicomponents.toolbar.MeliToolbar
import com.quanerex.android.uicomponents.toolbar.ToolbarConfiguration
import com.tortadex.driver.R
import java.util.Locale

@Suppress("TooManyFunctions")
internal class HubLandingActivity : AbstractActivity(), HubUiMarker {
    /**
     * Inflates the layout without a parent and looks up each required view in turn. missingId is
     * updated just before each lookup, so the exception names the first view that is absent. Two
     * of the lookups, the footer container and the title view, only check that the view exists and
     * are not passed to HubMainBinding. The first access, from setContentView in onCreate, is
     * where a missing view throws.
     */
    internal val binding: HubMainBinding by lazy {
        val view = layoutInflater.inflate(R.layout.hub_landing_activity, null, false)
        var missingId = R.id.checkboxContainer
        run bindViews@{
            val recyclerView =
                androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.checkboxContainer) as RecyclerView?
                    ?: return@bindViews
            missingId = R.id.hubFooterContainer
            androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.hubFooterContainer) as ConstraintLayout?
                ?: return@bindViews
            missingId = R.id.hubLandingActivityContinueBtn
            val primaryButton =
                androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.hubLandingActivityContinueBtn) as AndesButton?
                    ?: return@bindViews
            missingId = R.id.hubLandingActivityDescriptionTv
            val titleText =
                androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.hubLandingActivityDescriptionTv)
                    as AppCompatTextView? ?: return@bindViews
            missingId = R.id.hubLandingActivityFooterBtn
            val secondaryButton =
                androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.hubLandingActivityFooterBtn) as AndesButton?
                    ?: return@bindViews
            missingId = R.id.hubLandingActivityFooterTv
            val subtitleText =
                androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.hubLandingActivityFooterTv)
                    as AppCompatTextView? ?: return@bindViews
            missingId = R.id.hubLandingActivityIv
            val iconImage =
                androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.hubLandingActivityIv) as AppCompatImageView?
                    ?: return@bindViews
            missingId = R.id.hubLandingActivityTitleTv
            androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.hubLandingActivityTitleTv) as AppCompatTextView?
                ?: return@bindViews
            missingId = R.id.toolbar
            val toolbar =
                androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.toolbar) as MeliToolbar?
                    ?: return@bindViews
            return@lazy HubMainBinding(
                view as ConstraintLayout,
                recyclerView,
                primaryButton,
                titleText,
                secondaryButton,
                subtitleText,
                iconImage,
                toolbar)
        }
        // This line is reached only when one of the lookups returned early through
        // return@bindViews; a complete set returns from the lazy block before getting here.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
    internal val hubUriBuilder = androidx.window.core.a()
    private val landingTracker = b()
    private val loginFlow = MergedKycValidator()
    internal val featureFlagChecker = HubFeatureFlagChecker()
    private val hubTracker = RegistrationTracking()
    /**
     * Stays "normal" when the launching Uri is null or its contextual parameter is missing or
     * empty.
     */
    internal var contextual: String = "normal"
    private var imagePool = DeepLinkRouteKey()
    /**
     * Both fields stay null unless onCreate finds a data Uri on the intent.
     */
    internal var contextualParameters: ContextualParameters = ContextualParameters(null, null)

    override fun onBackPressed() {
        // The result is set before super.onBackPressed so that it is already in place when the
        // activity finishes.
        setResult(2)
        super.onBackPressed()
        overridePendingTransition(R.anim.hub_slide_in_from_left, R.anim.hub_slide_out_to_right)
    }

    @Suppress("LongMethod")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.toolbar.apply {
            setNavigationIcon(ToolbarConfiguration.Action.BACK)
            applyNavigationAction(this@HubLandingActivity, ToolbarConfiguration.Action.BACK)
            setBackgroundColor(getColor(R.color.hub_background_color))
            this@apply.navigationIcon?.setTint(getColor(R.color.andes_text_color_primary))
        }
        // The assignment inside let yields Unit, which is non-null, so the elvis branch reports an
        // error only when the Uri, the parameter or its value is missing or empty.
        intent.data
            ?.getQueryParameter("contextual")
            ?.ifEmpty { null }
            ?.let { contextual = it }
            ?: "$localClassName: Empty or NULL value of contextual".reportError()
        // This must run before the tracking map below, because contextualData() reads
        // contextualParameters.
        intent.data?.let { contextualParameters = contextualParametersOf(it) }

        val data =
            mapOf(
                "contextual" to contextual,
                "entity" to "pf",
                "contextual_data" to contextualData())
        // If the tracking behaviour is not registered, the screen keeps running without its
        // configuration and the failure is only reported.
        val melidataConfiguration = HubMelidataConfiguration("/register/v3/hub/landing", data)
        ((asWeakBehaviours() as WeakBehaviourManager?)
            ?.findBehaviour(MelidataBehaviour::class.java) as MelidataBehaviour?)
            ?.apply { configuration = melidataConfiguration }
            ?: "Hub: Landing Activity Could not set Melidata Configuration for Tracking.".reportError()

        // RESULT_OK is set before the click is dispatched, so whatever the dispatcher starts sees
        // the activity already carrying that result.
        binding.primaryButton.setOnClickListener {
            setResult(RESULT_OK)
            com.quanerex.android.errorhandler.v2.core.errorsnackbar.ErrorSnackbarClickDispatcher(this, 2).onClick(it)
        }

        // With company registration on, the footer button starts the company landing. Otherwise
        // the footer text shows a link into the login flow.
        if (featureFlagChecker.isRegistrationCompanyEnabled(applicationContext)) {
            binding.secondaryButton.isVisible = true
            binding.secondaryButton.setOnClickListener { startCompanyLanding() }
        } else {
            val mainText = getString(R.string.hub_landing_activity_use_same_account)
            val spannableString =
                RemediesViewUtils.INSTANCE
                    .buildClickableText(
                        mainText,
                        ClickableFunctionSpan(callback = { startLoginFlow() }, kind = 0))
            binding.subtitleText.isVisible = true
            // Without LinkMovementMethod, the ClickableFunctionSpan inside the text would not
            // receive taps.
            binding.subtitleText.movementMethod = LinkMovementMethod.getInstance()
            binding.subtitleText.text = spannableString
        }

        // Only the checkbox variant puts items in the RecyclerView and starts with the continue
        // button disabled. Without it, the title instead names the site's identity documents.
        if (featureFlagChecker.isTermsAndConditionsCheckboxEnabled(applicationContext)) {
            val checkboxList: ArrayList<CheckboxItem> =
                if (featureFlagChecker.isMultiTermsAndConditionsCheckboxEnabled(
                        applicationContext)) {
                    // Multi-checkbox mode builds three items that share one button label. Each web
                    // path is fixed and ignores the TermsPathBySite argument, so only the host
                    // depends on the site.
                    val commonLabel = getString(R.string.hub_check_button)
                    arrayListOf(
                        CheckboxItem(
                            text = getString(R.string.hub_checkbox_description_ddp),
                            buttonText = commonLabel,
                            buttonCallback = {
                                openUri(
                                    buildHubWebUri("/disclaimer") {
                                        "/hub/registration/challenge/help/privacy-policy"
                                    })
                            }),
                        CheckboxItem(
                            text = getString(R.string.hub_checkbox_description_personal_data),
                            buttonText = commonLabel,
                            buttonCallback = {
                                openUri(
                                    buildHubWebUri("/disclaimer") {
                                        "/ayuda/autorizacion-para-el-tratamiento-de-datos_20748"
                                    })
                            }),
                        CheckboxItem(
                            text = getString(R.string.hub_checkbox_description_tyc),
                            buttonText = commonLabel,
                            buttonCallback = {
                                openUri(
                                    buildHubWebUri("/disclaimer") {
                                        "/hub/registration/challenge/help/terms-and-conditions"
                                    })
                            }),
                    )
                } else if (featureFlagChecker.isDDPCheckboxEnabled(applicationContext)) {
                    val spannableString =
                        RemediesViewUtils.INSTANCE
                            .buildClickableText(
                                getString(R.string.hub_checkbox_description_ddp_clickable),
                                ClickableFunctionSpan(
                                    callback = { openUri(hubUriBuilder.B()) }, kind = 0))
                    arrayListOf(CheckboxItem(spannableString))
                } else {
                    // The fallback builds a single checkbox whose text has two links. The first
                    // opens the site's terms page, looked up in pathsBySite by the site id. The
                    // second opens the Uri from hubUriBuilder.B().
                    val primarySpan =
                        ClickableFunctionSpan(
                            callback = {
                                openUri(
                                    buildHubWebUri("/disclaimer") { termsPath ->
                                        termsPath.pathsBySite[termsPath.siteId] as String?
                                    })
                            }, kind = 0)
                    val secondarySpan =
                        ClickableFunctionSpan(callback = { openUri(hubUriBuilder.B()) }, kind = 0)
                    val text = getString(R.string.hub_landing_checkbox_description_tyc_for_all)

                    // Strip the {0}...{1} markers and remember where the enclosed text lands
                    val primaryMatch = Regex("\\{0\\}(.*)\\{1\\}").find(text)!!
                    val primaryWhole = primaryMatch.groups[0]!!
                    val primaryContent = primaryMatch.groups[1]!!
                    val primaryStart = primaryWhole.range.first
                    // The end offset counts only the enclosed text, because the markers are
                    // removed. For example, in "Accept {0}terms{1} and {2}privacy{3}." the match
                    // starts at 7, "terms" has length 5, and the span covers 7–12.
                    val primaryEnd = primaryContent.value.length + primaryStart
                    val primaryText = text.replace(primaryWhole.value, primaryContent.value)

                    // Same for the {2}...{3} markers
                    val secondaryMatch = Regex("\\{2\\}(.*)\\{3\\}").find(primaryText)!!
                    val secondaryWhole = secondaryMatch.groups[0]!!
                    val secondaryContent = secondaryMatch.groups[1]!!
                    val secondaryStart = secondaryWhole.range.first
                    val secondaryEnd = secondaryContent.value.length + secondaryStart
                    val secondaryText =
                        primaryText.replace(secondaryWhole.value, secondaryContent.value)

                    val spannableString = SpannableStringBuilder(secondaryText)
                    // SPAN_EXCLUSIVE_EXCLUSIVE keeps each link from growing when text is inserted
                    // at its edges.
                    spannableString.setSpan(
                        primarySpan, primaryStart, primaryEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    spannableString.setSpan(
                        secondarySpan, secondaryStart, secondaryEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    arrayListOf(CheckboxItem(spannableString))
                }

            val checkboxAdapter = DynamicListAdapter(checkboxList)
            binding.recyclerView.apply {
                this.adapter = checkboxAdapter
                layoutManager = LinearLayoutManager(applicationContext)
            }
            (checkboxAdapter.data as androidx.lifecycle.LiveData<*>).observe(this, com.tortadex.android.fluxclient.mvvm.flow.ObserverDispatcher(this, 12))
            binding.titleText.text = getString(R.string.hub_landing_activity_description)
            // The continue button starts disabled whenever checkboxes are shown.
            binding.primaryButton.isEnabled = false
        } else {
            // Only the MP platform swaps in the icon that shows a document; the icon from the
            // layout is kept otherwise.
            if (Platform.current() == Platform.Type.MP) {
                binding.iconImage.setImageDrawable(
                    ContextCompat.getDrawable(
                        applicationContext, R.drawable.hub_landing_activity_icon_with_document))
            }
            binding.titleText.text =
                when (SiteManager.getInstance().siteId) {
                    // The document names become format arguments. For MLB on a non-ML platform,
                    // two names select the double-document string. A site not listed passes an
                    // empty array, which yields an empty title there.
                    SiteId.MLA -> arrayOf("DNI").getDescriptionBasedOnPlatform()
                    SiteId.MLB -> arrayOf("CNH", "RG").getDescriptionBasedOnPlatform()
                    SiteId.MLM -> arrayOf("INE", "IFE").getDescriptionBasedOnPlatform()
                    SiteId.MLC -> arrayOf("CI").getDescriptionBasedOnPlatform()
                    SiteId.MCO -> arrayOf("C\u00E9dula").getDescriptionBasedOnPlatform()
                    SiteId.MLU ->
                        arrayOf("C\u00E9dula de identidad").getDescriptionBasedOnPlatform()
                    else -> arrayOf<String>().getDescriptionBasedOnPlatform()
                }
        }

        // This entry animation matches the one in openUri; onBackPressed uses the mirrored pair.
        overridePendingTransition(R.anim.hub_slide_in_from_right, R.anim.hub_slide_out_to_left)
    }

    /**
     * Nothing is added to behaviourRegistry here; setup is handed to setUpSessionLess with this
     * activity.
     */
    override fun initBehaviours(behaviourRegistry: BehaviourRegistry) {
        setUpSessionLess(this)
    }

    /** The invitation parameters as tracks carry them, under their wire names. */
    internal fun contextualData(): Map<String, String?> = mapOf(
        "invitation_id" to contextualParameters.invitationId,
        "invitation_flow" to contextualParameters.invitationFlow
    )

    private fun startCompanyLanding() {
        // The event is sent before navigation, and it carries the same contextual values as the
        // screen track, plus the entity from RegistrationTracking.
        TrackBuilder(TrackType.EVENT, "/register/v3/hub/landing/start_company")
            .withData("contextual", contextual)
            .withData("entity", RegistrationTracking.registrationEntity)
            .withData(
                "contextual_data", contextualData())
            .send()
        startActivity(
            SafeIntent(
                this,
                buildHubWebUri("/landing/company") { "/hub/registration/landing/company" }))
    }

    private fun startLoginFlow() {
        TrackBuilder(TrackType.EVENT, "/register/v3/hub/landing/user_already_registered")
            .withData("contextual", contextual)
            .withData("entity", RegistrationTracking.registrationEntity)
            .withData(
                "contextual_data", contextualData())
            .send()
        // Opens the login deep link with registrationShown set to "false", the string form of the
        // Boolean.
        startActivity(
            SafeIntent(
                this,
                Uri.parse("meli://login/")
                    .buildUpon()
                    .appendQueryParameter("registrationShown", false.toString())
                    .build()))
    }

    /**
     * Builds a hub deep link for [hubPath] that carries, as its "url" parameter, an https link to
     * the current site's host with the path given by [webPath].
     */
    private fun buildHubWebUri(hubPath: String, webPath: (TermsPathBySite) -> String?): Uri {
        // A null site id falls back to MLA for host and path lookup alike, so all three lookups
        // use the same site.
        val resolver = SiteHostResolver(SiteManager.getInstance().siteId ?: SiteId.MLA)
        val termsPath = TermsPathBySite(SiteManager.getInstance().siteId ?: SiteId.MLA)
        PrivacyPathBySite(SiteManager.getInstance().siteId ?: SiteId.MLA)
        val webUri =
            Uri.Builder()
                .scheme("https")
                .authority(resolver.getHostForSite())
                .path(webPath(termsPath))
                .build()
        // Uri.Builder.path replaces any path set by the base builder. appendQueryParameter encodes
        // the web link. For example, "/disclaimer" with the privacy path gives the hub base with
        // path /disclaimer and url=https%3A%2F%2F<host>%2Fhub%2F...
        return hubUriBuilder.buildBaseHubUriBuilder().path(hubPath).appendQueryParameter("url", webUri.toString()).build()
    }

    private fun Array<String>.getDescriptionBasedOnPlatform(): String {
        // Platform.current() can throw IllegalArgumentException here; that case is treated as ML,
        // so it gets the generic description.
        val platformType =
            try {
                // If the current platform cannot be resolved, the catch falls back to ML.
                Platform.current()
            } catch (e: IllegalArgumentException) {
                Platform.Type.ML
            }
        val resourceForSite =
            if (platformType == Platform.Type.ML) {
                R.string.hub_landing_activity_description
            } else {
                // Any count other than 0 or 2, such as the one-name arrays, uses the
                // single-document string, formatted with those names.
                when (this.size) {
                    0 -> return ""
                    2 -> R.string.hub_landing_activity_description_double_doc
                    else -> R.string.hub_landing_activity_description_single_doc
                }
            }
        return String.format(getString(resourceForSite), *this)
    }

    private fun openUri(uri: Uri) {
        // Every link from the checkboxes comes through here, so each one opens with the same slide
        // animation as this screen's entry.
        startActivity(SafeIntent(this, uri))
        overridePendingTransition(R.anim.hub_slide_in_from_right, R.anim.hub_slide_out_to_left)
    }
}
