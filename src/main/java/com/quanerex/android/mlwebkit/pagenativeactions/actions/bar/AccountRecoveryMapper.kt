/*
 * Turns server-described registration steps into flat models or view steps, depending on the
 * integer type given at construction, and also holds helpers for step actions, fragment
 * transitions, key-value storage and feature gating. map dispatches on type: the account-recovery
 * and congrats modes scan a step's components by uiType into AccountRecovery or RegiV0Congrats,
 * and every other type hands off to createViewStep. createViewStep builds new instances of this
 * class in those two modes for the matching step kinds. shouldShowAgain combines a stored Date and
 * a stored day count, read through the same transaction lookup that getStoredInteger and
 * storeInteger use.
 */
package com.quanerex.android.mlwebkit.pagenativeactions.actions.bar

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.FragmentTransaction
import com.tortadex.driver.R
import com.quanerex.android.commons.crashtracking.CrashReporter
import com.quanerex.android.commons.crashtracking.TrackableException
import com.quanerex.android.commons.gatekeeper.GateKeeper
import com.quanerex.android.melidata.MelidataCore
import com.quanerex.android.mobile_permissions.permissions.PermissionsBase
import com.quanerex.android.navigation_manager.core.navigation.TransitionTypes
import com.quanerex.android.notifications_helpers.notifications_permissions.utils.PermissionStorage
import com.quanerex.android.local.storage.catalog.PropertyId
import com.quanerex.android.local.storage.kvs.defaults.DefaultKvsTransaction
import com.quanerex.android.local.storage.result.FailureResult
import com.quanerex.android.local.storage.result.SuccessResult
import com.quanerex.android.local.storage.transaction.StorageTransactionCallback
import com.quanerex.android.registration.core.model.AccountRecovery
import com.quanerex.android.registration.core.model.Component
import com.quanerex.android.registration.core.model.RegiV0Congrats
import com.quanerex.android.registration.core.model.Step
import com.quanerex.android.registration.core.model.mapping.Mapper
import com.quanerex.android.registration.core.view.RegistrationScreen
import com.quanerex.android.registration.core.view.default_step.FocusValidationEnabledEvent
import com.quanerex.android.registration.core.view.default_step.StepDelegate
import com.quanerex.android.registration.core.view.default_step.setup.action.ActionStrategy
import com.quanerex.android.registration.core.view.default_step.setup.component.ComponentSetUpStrategy
import com.quanerex.android.registration.core.view.events.ActionTriggeredEvent
import com.quanerex.android.registration.core.view.view_steps.AccountRecoveryViewStep
import com.quanerex.android.registration.core.view.view_steps.CongratsViewStep
import com.quanerex.android.registration.core.view.view_steps.StepViewStep
import com.quanerex.android.registration.core.view.view_steps.ViewStep
import com.quanerex.android.registration.core.view.view_steps.WebViewStep
import com.quanerex.android.remote.configuration.keepnite.KeepniteFlags
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Plays three roles at once, and only map reads the type field, so the other methods behave the
 * same in every mode.
 */
public class AccountRecoveryMapper : Mapper, ActionStrategy, ComponentSetUpStrategy {

    // Types 9 and 10 map a step to its model; any other type maps a step to its view step.
    override fun map(input: Any?): Any? {
        // FLOW_MAPPER, the constructor default of 29, falls to the else branch, as does any value
        // other than 9 or 10.
        return when (type) {
            ACCOUNT_RECOVERY_MAPPER -> {
                // The input must be a Step; a null or non-Step input throws at this cast.
                val step = input as Step
                // Copying the values into a list gives positional access for the track arguments
                // below, so which tracks are picked depends on the map's iteration order.
                val components = ArrayList(step.components.values)

                // Fields start as empty strings, so a missing component leaves "" rather than
                // null; a matched component can still set null when its messages lack the caption
                // key.
                var message: String? = ""
                var buttonCaption: String? = ""
                var linkCaption: String? = ""
                var buttonTarget: String? = ""
                var buttonAction: String? = ""
                var linkTarget: String? = ""
                // If two components share a uiType, the later one in iteration order overwrites
                // the earlier values.
                for (component in components) {
                    when (component.uiType) {
                        "primary_action" -> {
                            buttonCaption = component.data.messages[CAPTION_KEY]
                            buttonTarget = component.data.behaviour.target
                            buttonAction = component.data.behaviour.action
                        }

                        "optional_action" -> {
                            linkCaption = component.data.messages[CAPTION_KEY]
                            linkTarget = component.data.behaviour.target
                        }

                        "message" -> {
                            val instances = component.instances
                            // Only the first instance's message is read; a non-String value under
                            // the message key throws at the cast.
                            if (!instances.isNullOrEmpty()) {
                                message = instances[0].data[MESSAGE_KEY] as String?
                            } else {
                                // Reporting does not stop the mapping: message stays "" and the
                                // loop goes on to the next component.
                                CrashReporter.reportException(
                                    TrackableException(
                                        "Missing message from Account Recovery step, Id was ${component.uiType}"
                                    )
                                )
                            }
                        }

                        else -> {
                            // Unknown component types are reported and skipped, so the model keeps
                            // its defaults for anything unmatched.
                            CrashReporter.reportException(
                                TrackableException(
                                    "Bad Account Recovery format from the server, Id was ${component.uiType}"
                                )
                            )
                        }
                    }
                }
                // A step with fewer than three components passes null for each missing
                // component's track.
                AccountRecovery(
                    message,
                    buttonCaption,
                    linkCaption,
                    buttonTarget,
                    buttonAction,
                    linkTarget,
                    step.dataStep.track,
                    components.getOrNull(1)?.data?.track,
                    components.getOrNull(2)?.data?.track
                )
            }

            REGI_V0_CONGRATS_MAPPER -> {
                val step = input as Step

                var message: String? = ""
                var caption: String? = ""
                // Unlike the other fields, target starts as null and is set only by a redirect
                // action.
                var target: String? = null

                for (component in step.components.values) {
                    when (component.uiType) {
                        "primary_action" -> {
                            val behavior = component.data.behaviour
                            caption = component.data.messages[CAPTION_KEY]
                            // For example, a primary action whose action is "redirect" and whose
                            // target is "x" yields target "x"; any other action keeps the caption
                            // but leaves target null.
                            if (behavior != null && "redirect" == behavior.action) {
                                target = behavior.target
                            }
                        }

                        "title", "titleWithMargin" -> {
                            // Both title variants write the same message, so whichever comes last
                            // in iteration order wins.
                            message = if (component.firstInstance == null) {
                                ""
                            } else {
                                component.firstInstance.data[MESSAGE_KEY] as String?
                            }
                        }

                        else -> {
                            CrashReporter.reportException(
                                TrackableException(
                                    "Bad Regi V0 Congrats format from the server, Id was ${component.uiType}"
                                )
                            )
                        }
                    }
                }

                // The second argument is always an empty string in this branch.
                RegiV0Congrats(
                    message,
                    "",
                    caption,
                    step.dataStep.track,
                    target
                )
            }

            else -> createViewStep(input as Step)
        }
    }

    override fun handleAction(
        actionSource: View,
        component: Component,
        stepDelegate: StepDelegate,
    ) {
        // Order matters: focus moves to the tapped view and the keyboard is hidden before the
        // focus-validation event is posted, and only then is the form validated with a
        // completeGoal event.
        actionSource.requestFocus()
        // The nullable cast means a missing input service just skips hiding the keyboard.
        val inputMethodManager =
            actionSource.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        inputMethodManager?.hideSoftInputFromWindow(
            actionSource.applicationWindowToken,
            InputMethodManager.HIDE_NOT_ALWAYS
        )

        stepDelegate.eventBus.post(FocusValidationEnabledEvent())
        stepDelegate.validateForm(ActionTriggeredEvent("completeGoal", null, actionSource, component))
    }

    override fun configure(
        component: Component,
        stepDelegate: StepDelegate,
    ) {
        // The feedback style is forced to success before the configuration is read and shown.
        component.data.feedbackConfiguration.uiType = "success"
        val feedbackConfiguration = component.data.feedbackConfiguration
        // The delegate's stepListener must be a RegistrationScreen or this cast throws.
        val registrationScreen = stepDelegate.stepListener as RegistrationScreen
        registrationScreen.feedbackHelper.show(feedbackConfiguration, registrationScreen)
    }

    fun createViewStep(step: Step): ViewStep {
        // The step's uiType picks the view step class, and for congrats the step id also matters;
        // an unknown uiType throws IllegalArgumentException, so a new server type needs a branch
        // here.
        return when (step.uiType) {
            "congrats" -> {
                if ("companyCongrats" == step.id) {
                    CongratsViewStep(com.google.firebase.remoteconfig.internal.KindMapper(10), step)
                } else {
                    CongratsViewStep(com.facebook.cache.common.d(), step)
                }
            }

            "hub", "form" -> StepViewStep(step)
            "congratsRegiV0" -> CongratsViewStep(AccountRecoveryMapper(REGI_V0_CONGRATS_MAPPER), step)
            "accountRecovery" -> AccountRecoveryViewStep(AccountRecoveryMapper(ACCOUNT_RECOVERY_MAPPER), step)
            "webviewStep" -> WebViewStep(com.google.firebase.remoteconfig.internal.KindMapper(11), step)
            else -> throw java.lang.IllegalArgumentException("Step ui type${step.uiType} not supported")
        }
    }

    fun applyTransition(fragmentTransaction: FragmentTransaction, targetParent: String?, equals: Boolean): FragmentTransaction {
        // Only PRESENT uses the present animations; PUSH and any other value, null included, use
        // the slide animations.
        if (targetParent == TransitionTypes.PUSH.value) {
            applySlideTransition(fragmentTransaction, equals)
        } else if (targetParent == TransitionTypes.PRESENT.value) {
            if (equals) {
                // setCustomAnimations takes enter, exit, pop enter and pop exit; with equals true
                // present_in enters and present_out is the pop exit, and false swaps the in and
                // out roles.
                fragmentTransaction.setCustomAnimations(R.anim.present_in, R.anim.fade_out, R.anim.fade_in, R.anim.present_out)
            } else {
                fragmentTransaction.setCustomAnimations(R.anim.present_out, R.anim.fade_in, R.anim.fade_out, R.anim.present_in)
            }
        } else {
            applySlideTransition(fragmentTransaction, equals)
        }
        return fragmentTransaction
    }

    fun applySlideTransition(fragmentTransaction: FragmentTransaction, equals: Boolean): FragmentTransaction {
        if (equals) {
            // Same layout as the present case, with slide_in and slide_out in place of the present
            // animations.
            fragmentTransaction.setCustomAnimations(R.anim.slide_in, R.anim.fade_out, R.anim.fade_in, R.anim.slide_out)
        } else {
            fragmentTransaction.setCustomAnimations(R.anim.slide_out, R.anim.fade_in, R.anim.fade_out, R.anim.slide_in)
        }
        return fragmentTransaction
    }

    fun getStoredInteger(integerKey: PropertyId): Int? {
        // Returns null when the first call yields a FailureResult or when the read gives null or a
        // FailureResult; the transaction must be a DefaultKvsTransaction and a stored value that
        // is not an Int throws at its cast.
        val transaction = when (val transition = com.facebook.cache.common.d.H(integerKey, PermissionStorage.storage)) {
            is FailureResult -> null
            is SuccessResult -> transition.value
        } as StorageTransactionCallback?

        return transaction?.let { kvsTransaction ->
            (kvsTransaction as DefaultKvsTransaction).read()?.let { value ->
                when (value) {
                    is FailureResult -> null
                    is SuccessResult -> value.value
                } as Int?
            }
        }
    }

    fun storeInteger(value: Int, integerKey: PropertyId) {
        // When the transaction cannot be obtained nothing is written, and the write's own result
        // is not checked.
        val transaction = when (val transition = com.facebook.cache.common.d.H(integerKey, PermissionStorage.storage)) {
            is FailureResult -> null
            is SuccessResult -> transition.value
        } as StorageTransactionCallback?
        transaction?.let { kvsTransaction ->
            (kvsTransaction as DefaultKvsTransaction).write(value)
        }
    }

    fun isGateKeeperEnabled(
        context: Context,
        key: String,
        default: Boolean,
    ): Boolean {
        // Returns default untouched when KeepniteFlags has no instance; otherwise GateKeeper is
        // initialised with context on first use and asked for the key with default passed along.
        var result = default
        if (KeepniteFlags.instance != null) {
            if (GateKeeper.instance == null) {
                GateKeeper.init(context)
            }
            // This throw only triggers if init still left the instance null.
            val gateKeeper = GateKeeper.instance
                ?: throw IllegalStateException("instance for GateKeeper is null, did you call init?")
            result = gateKeeper.isFeatureEnabled(key, default)
        }
        return result
    }

    fun shouldShowAgain(stop: PropertyId, setTime: PropertyId, defaultNumberDaysToStop: Int): Boolean {
        // The stored Date under setTime is read the same way getStoredInteger reads an Int, so a
        // failed lookup or read counts as no date.
        val transaction = when (val transition = com.facebook.cache.common.d.H(setTime, PermissionStorage.storage)) {
            is FailureResult -> null
            is SuccessResult -> transition.value
        } as StorageTransactionCallback?
        val previouslyDenied = transaction?.let { kvsTransaction ->
            (kvsTransaction as DefaultKvsTransaction).read()?.let { value ->
                when (value) {
                    is FailureResult -> null
                    is SuccessResult -> value.value
                } as Date?
            }
        }

        // Example: a date stored 5 days ago with stop holding 7 gives false, with stop holding 5
        // gives true, and with no stored date the result is always true.
        val daysTillNextShow = getStoredInteger(stop) ?: defaultNumberDaysToStop
        // toDays truncates, so 6 days and 23 hours counts as 6.
        return previouslyDenied == null ||
            TimeUnit.MILLISECONDS.toDays(Date().time - previouslyDenied.time) >= daysTillNextShow
    }

    /**
     * Public and mutable, so changing it after construction switches the branch map takes.
     */
    @JvmField
    var type: Int

    /**
     * JvmOverloads also gives Java callers a no-argument constructor that uses FLOW_MAPPER.
     */
    @JvmOverloads
    public constructor(type: Int = FLOW_MAPPER) {
        this.type = type
    }

    companion object {
        /**
         * map treats any value other than this one and REGI_V0_CONGRATS_MAPPER as the view-step
         * mode.
         */
        private const val ACCOUNT_RECOVERY_MAPPER: Int = 9

        private const val REGI_V0_CONGRATS_MAPPER: Int = 10

        private const val FLOW_MAPPER: Int = 29

        private const val CAPTION_KEY: String = "caption"

        private const val MESSAGE_KEY: String = "message"

        @JvmStatic
        public fun appName(): String {
            // The app slug is fixed once Melidata is configured.
            val siteId = if (MelidataCore.INSTANCE.config != null) "tortadex" else null
            // Only the two listed site ids produce a slug; anything else, null included, maps to
            // an empty string.
            return when (siteId) {
                "mercadopago" -> "mp"
                "mercadolibre" -> "ml"
                else -> ""
            }
        }

        @JvmStatic
        fun requirePermissions(vararg permissions: PermissionsBase) {
            // Only checks that at least one permission was passed; the permissions themselves are
            // not inspected.
            if (permissions.isEmpty()) {
                throw TrackableException("Permissions are empty. Define at least one permission.")
            }
        }
    }
}
