/*
 * Binds a text-field step component to its view: bind stores the view, validator, step delegate
 * and component, registers the validator, seeds the stored value and attaches this object as focus
 * listener and text watcher. Each text change writes the text to the component's first output, and
 * a focus loss that passes validation posts a first or last name event. With hints enabled, the
 * first focus on an email or phone field opens a hint picker; a picked credential fills the field
 * and, with autosubmit, queues the hint action after 200 ms.
 */
package com.quanerex.android.registration.core.view.default_step.setup.view

import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.view.menu.HintActionRunnable
import com.google.android.gms.auth.api.credentials.Credential
import com.quanerex.android.commons.logging.Log2
import com.quanerex.android.registration.core.model.Component
import com.quanerex.android.registration.core.view.RegistrationScreen
import com.quanerex.android.registration.core.view.custom.CustomTextField
import com.quanerex.android.registration.core.view.default_step.StepDelegate
import com.quanerex.android.registration.core.view.default_step.setup.action.ActionStrategy
import com.quanerex.android.registration.core.view.default_step.validation.LastNameEvent
import com.quanerex.android.registration.core.view.default_step.validation.NameEvent
import com.quanerex.android.registration.core.view.default_step.validation.ValidatableTextField
import com.quanerex.android.registration.core.view.hints.CredentialListener
import com.quanerex.android.registration.core.view.hints.HintPickerRequest
import de.greenrobot.event.EventBus

open class ComponentTextField(val eventBus: EventBus) : SetUpStrategy, View.OnFocusChangeListener,
    TextWatcher, CredentialListener {
    override fun bind(view: View, component: Component, stepDelegate: StepDelegate) {
        this.view = view
        validator = view as ValidatableTextField
        stepCallback = stepDelegate
        this.component = component

        stepDelegate.registerValidator(validator)

        // A prefilled value is reported here, because no text change will report it.
        if (component.hasValueFirstInstance()) {
            dispatchNameEvent()
            stepCallback.storeFormValue(component.outputFirstInstance, validator.text)
        }

        // Only hint-enabled components resolve a hint action and create handler and hintMenu;
        // afterTextChanged reaches them only when hintAutosubmit, set solely here, is true.
        hintEnabled = component.hasHintEnabled()
        if (hintEnabled) {
            hintAutosubmit = component.isHintAutosubmit
            setupHint()
        }

        validator.setFocusChangeListener(this)
        validator.addTextWatcher(this)
    }

    final override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) =
        Unit

    final override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) =
        Unit

    override fun afterTextChanged(s: Editable) {
        val inputString: String = s.toString()

        // A component without instances keeps nothing in the form.
        component.let {
            if (it.instances != null) {
                stepCallback.storeFormValue(it.outputFirstInstance, inputString)
            }
        }

        // Auto-submit needs text that came from a picked credential, autosubmit on and a resolved
        // action.
        if (hintAutosubmit && textFromCredential && hintAction != null) {
            handler.postDelayed(hintMenu!!, 200)
        }
        // Cleared after every change, so later typing never triggers the runnable.
        textFromCredential = false
    }

    fun dispatchNameEvent() {
        when (component.id) {
            "firstName" -> eventBus.post(NameEvent(validator.text))
            "lastName" -> eventBus.post(LastNameEvent(validator.text))
            else -> Unit
        }
    }

    /**
     * Resolves the hint action from the component's behaviour and prepares the
     * runnable used to auto-submit after a hint is selected.
     */
    fun setupHint() {
        // A missing data, behaviour or action name leaves hintAction null, which blocks
        // auto-submit.
        val actionName: String? = component.data?.behaviour?.action
        actionName?.let { hintAction = kotlin.jvm.internal.actionForName(it) }
        hintMenu = HintActionRunnable(view, component, stepCallback, hintAction)
        // The no-argument Handler binds to the current thread's Looper, so this must run on a
        // thread that has one.
        handler = Handler()
    }

    var hintEnabled = false
    var hintAutosubmit = false
    /**
     * Set once a picker request has been attempted, so hints are requested at most once per
     * binding.
     */
    var hintShown = false
    var textFromCredential = false
    @JvmField var hintAction: ActionStrategy? = null
    @JvmField var hintMenu: HintActionRunnable? = null
    lateinit var view: View
    lateinit var validator: ValidatableTextField
    lateinit var stepCallback: StepDelegate
    lateinit var component: Component
    lateinit var handler: Handler

    /**
     * On focus, shows the field's state and, once, requests an email or phone hint
     * when hints are enabled. On focus loss, validates and dispatches the name event.
     */
    final override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            validator.focusField()
            validator.showError()
            if (hintEnabled && !hintShown) {
                // Only the ids "email" and "identificationPhoneNumber" map to a hint type; any
                // other id requests nothing and leaves hintShown false.
                val pattern = when (component.id) {
                    "email" -> "email"
                    "identificationPhoneNumber" -> "phone"
                    else -> null
                }
                pattern?.let {
                    HintPickerRequest(this@ComponentTextField, it).apply {
                        hintShownTrack = component.hintShownTrack
                    }
                }?.let { request ->
                    val screen = stepCallback.stepListener as RegistrationScreen
                    screen.getHintPickerIntent(request)
                        ?.let { intent -> screen.startHintRequest(request, intent) }
                    // Set even when the screen returns no intent, so a request that failed is not
                    // retried on the next focus.
                    hintShown = true
                }
            }
        } else {
            // Name events go out only when validation passes.
            if (validator.validate()) {
                dispatchNameEvent()
            }
        }
    }

    /**
     * Invoked when a Credential is retrieved.
     * Proccess the given Credential.
     *
     * @param credential: Selected Credential
     */
    final override fun onCredentialRetrieved(credential: Credential?) {
        if (credential != null && !TextUtils.isEmpty(credential.id)) {
            try {
                // Textwatcher handler
                if (hintAutosubmit) {
                    // Marks the coming text change as credential-filled so afterTextChanged may
                    // auto-submit.
                    textFromCredential = true
                }
                (view as CustomTextField).setText(credential.id)
                component.hintSelectedTrack?.let {
                    (stepCallback.stepListener as RegistrationScreen).trackEvent(it)
                }
            } catch (cce: ClassCastException) {
                // A failed view or screen cast is only logged; if the screen cast fails, the text
                // has already been set.
                Log2.debug(this)
            }
        }
    }
}
