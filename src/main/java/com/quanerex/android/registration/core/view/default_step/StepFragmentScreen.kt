/*
 * Renders one registration step inside a fragment. createPresenter builds a StepPresenter from the
 * serialized Step argument and the registration params. onCreateView creates viewMapper and
 * stepDelegate, so it must run before renderStep. renderStep rebuilds the component container,
 * picking a setup strategy from each component's uiType, and gathers hint-capable fields into
 * hintsData. onResume uses those fields to schedule a hint picker, onCredentialRetrieved writes
 * the chosen credential into them, and onDestroyView clears the validation views and the hint
 * data.
 */
package com.quanerex.android.registration.core.view.default_step

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.KindTaskListener
import androidx.room.KindRunnable

import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.firebase.remoteconfig.internal.KindMapper
import com.tortadex.driver.R
import com.quanerex.android.commons.crashtracking.CrashReporter
import com.quanerex.android.commons.crashtracking.TrackableException
import com.quanerex.android.commons.logging.Log2
import com.quanerex.android.registration.core.model.Instance
import com.quanerex.android.registration.core.model.Step
import com.quanerex.android.registration.core.view.RegistrationPresenter
import com.quanerex.android.registration.core.view.RegistrationScreen
import com.quanerex.android.registration.core.view.StepListener
import com.quanerex.android.registration.core.view.core.BaseMvpFragment
import com.quanerex.android.registration.core.view.custom.CustomTextField
import com.quanerex.android.registration.core.view.custom.FieldValueListener
import com.quanerex.android.registration.core.view.default_step.mapper.ViewMapper
import com.quanerex.android.registration.core.view.default_step.setup.component.ComponentConverter
import com.quanerex.android.registration.core.view.default_step.setup.component.LoadingSetUpStrategy
import com.quanerex.android.registration.core.view.default_step.setup.component.ComponentSetUpStrategy
import com.quanerex.android.registration.core.view.default_step.setup.view.ActionButtonSetUpStrategy
import com.quanerex.android.registration.core.view.default_step.setup.view.CheckboxSetUpStrategy
import com.quanerex.android.registration.core.view.default_step.setup.view.CompositeSelectorSetUpStrategy
import com.quanerex.android.registration.core.view.default_step.setup.view.ComponentTextField
import com.quanerex.android.registration.core.view.default_step.setup.view.SelectorButtonSetUpStrategy
import com.quanerex.android.registration.core.view.default_step.setup.view.SetUpStrategy
import com.quanerex.android.registration.core.view.default_step.setup.view.VerificationCodeInputSetUpStrategy
import com.quanerex.android.registration.core.view.default_step.validation.ValidationProcessor
import com.quanerex.android.registration.core.view.hints.CredentialListener
import com.quanerex.android.registration.core.view.hints.HintPickerRequest
import com.quanerex.android.registration.core.view.hints.SignInHintHandler
import com.quanerex.android.uicomponents.mvp.ViewContract
import com.quanerex.android.mlwebkit.pagenativeactions.actions.bar.AccountRecoveryMapper

open class StepFragmentScreen : BaseMvpFragment<StepView, StepPresenter>(), StepView, CredentialListener {

    /**
     * Set in onAttach only when the context implements StepListener; renderStep and onResume also
     * cast it to RegistrationScreen.
     */
    var listener: StepListener? = null
    var viewMapper: ViewMapper? = null
    var stepDelegate: StepDelegate? = null
    /**
     * Created on the first renderStep with that step's id and set back to null in onDestroyView.
     */
    var hintsData: SignInHintHandler? = null
    /**
     * Built once in onResume and then reused; onDestroyView does not clear it.
     */
    var hintsTracker: HintPickerRequest? = null

    override fun createPresenter(): StepPresenter {
        // The arguments must hold a Step under "component_argument"; if the arguments are missing,
        // `!!` throws.
        val step = arguments!!.getSerializable("component_argument") as Step

        val delegate = (activity as RegistrationScreen).delegate

        // With no delegate the presenter gets an empty map; otherwise it uses the
        // RegistrationPresenter's registrationParams.
        val params = if (delegate == null) {
            HashMap()
        } else {
            val registrationPresenter = delegate.presenter as RegistrationPresenter
            registrationPresenter.registrationParams
        }

        return StepPresenter(step, de.greenrobot.event.EventBus.getDefault(), params)
    }

    override fun onCredentialRetrieved(credential: Credential?) {
        // There is nothing to fill unless a credential arrived and renderStep has registered hint
        // views.
        if (credential == null || hintsData == null || hintsData!!.signInHintViews == null) {
            return
        }

        val viewMap = hintsData!!.signInHintViews!!
        var emailField: CustomTextField? = null

        // The credential id goes into the phone field when the step has one and into the email
        // field only when it does not; the hint-selected track is sent only when one of the two
        // fields exists.
        if (!TextUtils.isEmpty(credential.id)) {
            // We assume Credential ID is phone or email.
            emailField = getTextField(viewMap, "identificationPhoneNumber")
            if (emailField == null) {
                emailField = getTextField(viewMap, "email")
            }
            setFieldText(emailField, credential.id)
            if (emailField != null) {
                hintsData!!.hintSelectedTrack?.let { trackEvent(it) }
            }
        }

        if (!TextUtils.isEmpty(credential.givenName)) {
            setFieldText(getTextField(viewMap, "firstName"), credential.givenName)
        }

        if (!TextUtils.isEmpty(credential.familyName)) {
            setFieldText(getTextField(viewMap, "lastName"), credential.familyName!!)
        }
    }

    fun renderStep(step: Step, shouldShowContent: Boolean, composition: Map<String, String>) {

        // Steps that require it wipe the shared registration params before they are drawn.
        if (step.mustClearInputData()) {
            ((listener as RegistrationScreen).delegate?.presenter as RegistrationPresenter?)
                ?.registrationParams?.clear()
        }

        // An existing handler is kept, so its stepId stays that of the first step rendered by this
        // view.
        if (hintsData == null) {
            hintsData = SignInHintHandler(step.id)
        }

        // The old views are removed, so rendering the same fragment again replaces its components
        // instead of appending to them.
        val group = view!!.findViewById<View>(R.id.registration_screen_fragment_component_container) as ViewGroup
        group.removeAllViews()

        val components = step.components.values

        // Header components are never added as views; the first instance's "message" becomes the
        // title posted at the end, and null is posted as "".
        var headerMessage: String? = ""

        var hasMoreFeedback = false

        for (component in components) {

            val components = component.instances
            val data = component.data

            val composedValue = composition[component.firstInstance.output]

            if ("header" == component.uiType) {
                if (components?.isNotEmpty() == true) {
                    headerMessage = (components[0] as Instance).data["message"] as String?
                }
                continue
            }

            // End-of-flow components send their track event as soon as they are rendered, before
            // any user action.
            if (component.data.behaviour != null &&
                "endOfFlow" == component.data.behaviour.action) {
                (presenter as StepPresenter).eventBus.post(SendTrackEvent(component.data.track))
            }

            // A null view marks a component with no widget, which is set up through a
            // ComponentSetUpStrategy instead. An unknown uiType in either branch throws and leaves
            // the container partly filled.
            val view = viewMapper!!.createView(component)

            if (view == null) {
                val setUpStrategy: ComponentSetUpStrategy = when (component.uiType) {
                    "challenge" -> ComponentConverter()
                    "loading" -> LoadingSetUpStrategy()
                    "success" -> AccountRecoveryMapper(14)
                    else -> throw IllegalArgumentException("No strategy for component uiType: ${component.uiType ?: "null"}")
                }
                setUpStrategy.configure(component, stepDelegate!!)
            } else {
                // "tyc" maps to null, so its view is added without any binding.
                val setUpStrategy: SetUpStrategy? = when (component.uiType) {
                    "phone_input",
                    "identification_phone",
                    "email_input",
                    "number_input",
                    "pass_input",
                    "text_input" -> ComponentTextField(de.greenrobot.event.EventBus.getDefault())
                    "primary_action",
                    "optional_action",
                    "secondary_action",
                    "left_optional_action" -> {
                        ActionButtonSetUpStrategy(
                            kotlin.jvm.internal.actionForName(component.data.behaviour?.action))
                    }

                    "tyc" -> null
                    "checkbox" -> CheckboxSetUpStrategy()
                    "verification_code_input" -> VerificationCodeInputSetUpStrategy(
                        de.greenrobot.event.EventBus.getDefault())
                    "selector" -> CompositeSelectorSetUpStrategy()
                    "selector_fullscreen" -> SelectorButtonSetUpStrategy()
                    "title",
                    "titleWithMargin",
                    "custom_text",
                    "subtitle",
                    "subtitle_small" -> com.google.maps.android.clustering.algo.d(21, null)

                    "selector_rut" -> com.facebook.cache.common.d()

                    else -> throw IllegalArgumentException("No strategy for component uiType: ${component.uiType ?: "null"}")
                }
                setUpStrategy?.bind(view, component, stepDelegate!!)

                // Hint-capable views are keyed by component id. Each hint track read here
                // overwrites the previous one, so the last component that has a track wins.
                if (component.hasHintMultiInputEnabled()) {
                    val id = component.id
                    if (hintsData!!.signInHintViews == null) {
                        hintsData!!.signInHintViews = HashMap()
                    }
                    hintsData!!.signInHintViews!![id] = view
                    val hintShownTrack = component.hintShownTrack
                    if (hintShownTrack != null) {
                        (hintsData!!).hintShownTrack = hintShownTrack
                    }
                    val hintSelectedTrack = component.hintSelectedTrack
                    if (hintSelectedTrack != null) {
                        (hintsData!!).hintSelectedTrack = hintSelectedTrack
                    }
                }

                // A value from the composition is applied only if the component carries no value
                // of its own and the view can accept one.
                if (!component.hasValueFirstInstance() && composedValue != null &&
                    view is FieldValueListener) {
                    view.applyValue(composedValue, component)
                }
                group.addView(view)
            }

            // Any component whose feedback must show at start holds back the content below.
            if (data != null) {
                val feedbackConfiguration = data.feedbackConfiguration
                if (feedbackConfiguration?.showAtStart() == true) {
                    hasMoreFeedback = true
                }
            }
        }

        // For example, one component with showAtStart true and shouldShowContent false means
        // showContent is not called here.
        if (!hasMoreFeedback || shouldShowContent) {
            (listener as RegistrationScreen).showContent()
        }

        // "smsRetriever" is the only step behaviour accepted; any other type throws
        // IllegalArgumentException. Each behaviour reuses the screen's handler if one exists,
        // calling h() on it first, and otherwise creates a new one.
        if (step.dataStep != null && step.dataStep.stepBehaviors != null) {
            for (stepBehavior in step.dataStep.stepBehaviors) {
                val delegate = stepDelegate!!
                if ("smsRetriever" != stepBehavior.type) {
                    throw IllegalArgumentException("No strategy for stepBehaviorType: ${stepBehavior.type ?: "null"}")
                }
                val behaviorStrategy = com.google.maps.android.clustering.algo.d(20, null)
                behaviorStrategy.c_2 = stepBehavior
                behaviorStrategy.b = delegate
                val screen = delegate.stepListener as RegistrationScreen
                val currentHandler = screen.smsRetrieverHandler
                if (currentHandler == null) {
                    screen.smsRetrieverHandler = com.google.maps.android.clustering.algo.d(23, null)
                } else {
                    currentHandler.h()
                }
                val smsHandler = screen.smsRetrieverHandler!!
                smsHandler.b = behaviorStrategy
                smsHandler.d_2 = screen
                // The SMS Retriever client is started with the screen as its context, and the
                // handler gets both the success and the failure callbacks of the task.
                val task = SmsRetriever.getClient(screen).startSmsRetriever()
                task.addOnSuccessListener(com.datadog.android.rum.internal.KindCallback(smsHandler, 3))
                task.addOnFailureListener(KindTaskListener(smsHandler, 2))
                behaviorStrategy.d_2 = KindMapper(12)
            }
        }

        // The step-level track is sent only after all components are in place.
        step.dataStep?.let { trackEvent(it.track) }

        (presenter as StepPresenter).eventBus.post(StepTitleEvent(headerMessage ?: ""))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            // If the cast fails, listener stays null and onCreateView will throw on `listener!!`,
            // so the host must implement StepListener.
            listener = context as StepListener
        } catch (e: ClassCastException) {
            context.toString()
            Log2.logError("StepFragmentScreen")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is not retained across configuration changes, so its fields are rebuilt
        // together with the activity.
        setRetainInstance(false)
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        // Both helpers are rebuilt on every view creation, and each new StepDelegate starts with a
        // new ValidationProcessor.
        viewMapper = ViewMapper(activity)

        stepDelegate = StepDelegate(listener!!,
            ValidationProcessor(), de.greenrobot.event.EventBus.getDefault(), com.google.maps.android.clustering.algo.d(22, null))

        return inflater.inflate(R.layout.registration_step_fragment_screen, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The processor's view list is emptied so it keeps no views of the destroyed layout; the
        // hint data is dropped so the next render collects it again.
        stepDelegate!!.validationProcessor.views.clear()
        hintsData = null
    }

    override fun onResume() {
        super.onResume()
        // The hint picker is offered only when a step has registered at least one hint view.
        if (listener == null || hintsData == null) {
            return
        }
        if (TextUtils.isEmpty(hintsData!!.stepId) || hintsData!!.signInHintViews == null ||
            hintsData!!.signInHintViews!!.isEmpty()) {
            return
        }

        // The hint type is "multiple" when both fields exist, "phone" for phone only, "email" for
        // email only and "" for neither.
        if (hintsTracker == null) {
            val hintViews = hintsData!!.signInHintViews
            var hintType = "email"
            if (hintViews != null && !hintViews.isEmpty()) {
                val hasEmail = hintViews["email"] != null
                val hasPhone = hintViews["identificationPhoneNumber"] != null
                if (hasEmail && hasPhone) {
                    hintType = "multiple"
                } else if (!hasEmail) {
                    hintType = if (hasPhone) "phone" else ""
                }
            } else {
                hintType = ""
            }
            hintsTracker = HintPickerRequest(hintsData!!.stepId, this, hintType)
            hintsTracker!!.hintShownTrack = hintsData!!.hintShownTrack
        }

        val screen = listener as RegistrationScreen
        val request = hintsTracker
        // A null intent means no picker is scheduled.
        val intent = screen.getHintPickerIntent(request)
        if (intent != null) {
            // The Handler is created in onResume, so it posts to the main looper.
            val handler = Handler()
            val runnable = KindRunnable(screen, request, intent, 4)
            val feedbackView = screen.feedbackHelper.feedbackLayout
            // Wait longer while the feedback view is on screen
            val delay = if (feedbackView != null && feedbackView.visibility == View.VISIBLE) {
                screen.feedbackHelper.feedbackTimeOut + 800
            } else {
                500
            }
            handler.postDelayed(runnable, delay.toLong())
        }
    }

    override fun toString(): String {
        return "StepFragmentScreen{viewMapper=$viewMapper, stepDelegate=$stepDelegate}"
    }

    override fun getMvpView(): ViewContract = this

    companion object {
        const val DEFAULT_FLAG = 0

        @JvmStatic
        fun getTextField(map: Map<String, View>?, viewKey: String?): CustomTextField? {
            if (map == null || TextUtils.isEmpty(viewKey)) {
                return null
            }
            var field: CustomTextField? = null
            try {
                field = map[viewKey] as CustomTextField?
            } catch (e: ClassCastException) {
                CrashReporter.reportException(
                    TrackableException("Can't cast view to CustomTextField", e))
            }
            return field
        }

        @JvmStatic
        fun setFieldText(emailField: CustomTextField?, value: String?) {
            // A null field is ignored, so callers can pass a lookup result without checking it.
            emailField?.setText(value)
        }
    }
}
