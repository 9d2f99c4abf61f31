package io.reactivex.internal.operators.observable

import android.net.Uri
import com.quanerex.android.collaborators.behaviours.CollaboratorsShieldBehaviour
import com.quanerex.android.commons.core.behaviour.BehaviourRegistry
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.quanerex.android.action.bar.ActionBarController
import com.quanerex.android.action.bar.ActionBarFactory
import com.quanerex.android.action.bar.ToolbarActionBarComponent
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.app_monitoring.core.services.trackingdata.TrackingDataSource
import com.quanerex.android.remedy.validators.kyc.local.LocalKycValidator

/**
 * Merged class; its constructor forms and members:
 * - `b()` with [v]: the brick tagger of the addresses' flox lists (BrickTagViewHolder keeps one):
 *   [v] is the view tag that marks the view a brick is bound to, the same for the same brick type
 *   and id, so a rebind finds the view again.
 * - `b()` held by CameraController (its preview subject) and ToolbarActionBarComponent (the item
 *   of its back/close actions): they keep the instance and check it is set.
 * - `b()` as [LocalKycValidator]: the KYC "nit" input validator ([validate]).
 * - `b()` held by the web landing (activity and fragment) as its collaborator launcher: [M] sets
 *   the screen's collaborators shield from the landing's deep link.
 * - `b()` as [ActionBarFactory]: the default toolbar factory of the action bar behaviours
 *   (OnboardingDataSource.defaultActionBarFactory): its controller drives the activity's toolbar
 *   as the theme styles it, so the styling hooks leave it as it is.
 * - `b(attributeValues)` as [TrackingDataSource]: the app monitoring tracking data that
 *   AppMonitoringSetup registers for the tracking-data activator, over its attribute values.
 * - static [h] and [i_2]: the crash reporter's shared OkHttp plugin and the lock it is made under.
 */
class b : LocalKycValidator, ActionBarFactory, TrackingDataSource {

    /** The tracking-data form: the attribute values the tracking data is read from. */
    @JvmField
    var attributeValues: de.greenrobot.event.g? = null

    constructor()

    constructor(attributeValues: de.greenrobot.event.g) {
        this.attributeValues = attributeValues
    }

    override fun createController(activity: AppCompatActivity, toolbar: Toolbar): ActionBarController =
        ToolbarActionBarComponent(this, toolbar, activity)

    override fun applyTextSize() {
    }

    override fun applyTextStyle() {
    }

    override fun getBackgroundColor() {
    }

    override fun applyTitleColor() {
    }

    override fun applyFont() {
    }

    /**
     * A NIT is valid when, separators dropped, its last digit is the check digit of the digits
     * before it: each digit from the right is weighted by [NIT_WEIGHTS], the sum is taken modulo
     * 11, and a remainder r above 1 gives 11 − r (0 and 1 stand as they are). For "800197268-4"
     * the body 800197268 sums to 733, 733 % 11 = 7, so the check digit is 4 and the value passes.
     */
    override fun validate(value: String): Boolean {
        val digits = value.replace("[^\\d]".toRegex(), "")
        if (digits.length < 2 || digits.length > NIT_WEIGHTS.size + 1) return false
        val body = digits.substring(0, digits.length - 1)
        val checkDigit = Character.getNumericValue(digits[digits.length - 1])
        var sum = 0
        for (i in body.indices) {
            sum += Character.getNumericValue(body[body.length - 1 - i]) * NIT_WEIGHTS[i]
        }
        val remainder = sum % 11
        val expected = if (remainder > 1) 11 - remainder else remainder
        return expected == checkDigit
    }

    /**
     * Sets the collaborators shield behaviour of [registry] (when the screen holds one) from [uri]:
     * operators are supported only when its `collaborator_validation_mode` is "fend", as on the
     * web pages.
     */
    fun M(registry: BehaviourRegistry?, uri: Uri?) {
        val shield = registry?.findBehaviour(CollaboratorsShieldBehaviour::class.java) as CollaboratorsShieldBehaviour?
        shield?.supportOperators(uri?.getQueryParameter("collaborator_validation_mode") == "fend")
    }

    companion object {
        /** The NIT check digit weights, from the rightmost digit of the body. */
        private val NIT_WEIGHTS = intArrayOf(3, 7, 13, 17, 19, 23, 29, 37, 41, 43, 47, 53, 59, 67, 71)

        /** The lock under which CrashConfig creates the one OkHttp plugin ([i_2]) it shares. */
        @JvmField
        val h = Any()

        /** The crash reporter's OkHttp plugin, created once by the first configuration asking for it. */
        @JvmField
        var i_2: com.bugsnag.android.okhttp.BugsnagOkHttpPlugin? = null

        @JvmStatic
        fun v(brick: FloxBrick<*>): String = "addresses_brick_" + brick.type + "_" + brick.id
    }
}
