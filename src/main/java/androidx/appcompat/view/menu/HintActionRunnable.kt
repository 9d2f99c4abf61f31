package androidx.appcompat.view.menu

import android.view.View
import com.quanerex.android.registration.core.model.Component
import com.quanerex.android.registration.core.view.default_step.StepDelegate
import com.quanerex.android.registration.core.view.default_step.setup.action.ActionStrategy

/**
 * Small classes of several modules, merged into one class; each constructor form is one of them.
 * - `HintActionRunnable(View, Component, StepDelegate, ActionStrategy?)`: the registration text field's hint
 *   auto-submit, posted once a picked credential filled the field: it runs the field's action.
 */
class HintActionRunnable : Runnable {

    @JvmField
    var view: View? = null

    @JvmField
    var component: Component? = null

    @JvmField
    var stepDelegate: StepDelegate? = null

    @JvmField
    var action: ActionStrategy? = null

    /** The hint auto-submit of a registration text field. */
    constructor(view: View, component: Component, stepDelegate: StepDelegate, action: ActionStrategy?) {
        this.view = view
        this.component = component
        this.stepDelegate = stepDelegate
        this.action = action
    }

    /** Runs the field's action as if its button had been tapped; no action, nothing runs. */
    override fun run() {
        action?.handleAction(view!!, component!!, stepDelegate!!)
    }
}
