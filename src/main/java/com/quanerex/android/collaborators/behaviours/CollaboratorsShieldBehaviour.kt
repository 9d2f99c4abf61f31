/*
 * Shows the collaborator shield when a screen resumes. On each resume it asks its
 * CollaboratorShieldComponent whether the shield applies and, if it does, opens a shield screen.
 * Callers set the decision beforehand through setShowShield or supportOperators, which only
 * forward to the component. getComponent lets the host find this behaviour as a
 * CollaboratorComponent, and CREATOR with the Parcel constructor makes it Parcelable.
 */
package com.quanerex.android.collaborators.behaviours

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.WindowManager
import com.quanerex.android.collaborators.CollaboratorComponent
import com.quanerex.android.collaborators.activities.ShieldActivity
import com.quanerex.android.collaborators.activities.ShieldV2Activity
import com.quanerex.android.collaborators.behaviours.component.CollaboratorShieldComponent
import com.quanerex.android.collaborators.behaviours.models.ShieldData
import com.quanerex.android.commons.core.behaviour.Behaviour
import com.quanerex.android.commons.core.intent.SafeIntent

class CollaboratorsShieldBehaviour : Behaviour, CollaboratorComponent {

    constructor() : super()

    constructor(source: Parcel) : super(source)

    companion object {
        // Rebuilds the behaviour through the Parcel constructor. The component field is not read
        // from the parcel, so a restored instance starts with a fresh component in its default
        // mode.
        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<CollaboratorsShieldBehaviour> =
            object : Parcelable.Creator<CollaboratorsShieldBehaviour> {
                override fun createFromParcel(source: Parcel) = CollaboratorsShieldBehaviour(source)

                override fun newArray(size: Int) = arrayOfNulls<CollaboratorsShieldBehaviour>(size)
            }
    }

    private val component = CollaboratorShieldComponent()

    /**
     * Returns this behaviour, through an unchecked cast, when the requested class is
     * CollaboratorComponent or one of its supertypes. Any other class is resolved by Behaviour.
     */
    override fun <Component : Any> getComponent(componentClass: Class<Component>): Component? {
        return if (componentClass.isAssignableFrom(CollaboratorComponent::class.java)) {
            this as Component
        } else {
            super.getComponent(componentClass)
        }
    }

    /**
     * Shield layout is a full screen activity that replaces the current one
     * when the session lacks the scopes it needs.
     */
    override fun onResume() {
        // With no context or activity, or when the component rules the shield out, the resume does
        // nothing.
        context?.let {
            if (component.shouldShowShieldLayout(it)) {
                getActivity()?.let { activity ->
                    val fragment = getFragment()
                    val isTaskRoot = activity.isTaskRoot
                    when {
                        // A root activity that hosts a fragment stays open and opens the shield
                        // through the deep link with replace_screen=true. A root activity without
                        // a fragment gets no shield at all.
                        fragment != null && isTaskRoot -> {
                            activity.startActivity(
                                SafeIntent(
                                    activity,
                                    Uri.parse("mercadopago://collaborators-shield")
                                        .buildUpon()
                                        .appendQueryParameter("replace_screen", "true")
                                        .build()
                                )
                            )
                        }

                        // A non-root activity is replaced: the keyboard is kept hidden, the shield
                        // screen is started and this activity is finished.
                        !isTaskRoot -> {
                            activity.window.setSoftInputMode(
                                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                            )

                            // ShieldData is built from the title, the caller class name and the
                            // component's scopes and mode, which shouldShowShieldLayout has just
                            // refreshed.
                            val intent = if (component.isShieldV2Enabled(activity)) {
                                val shieldData = ShieldData(
                                    activity.title.toString(),
                                    activity::class.java.name,
                                    component.requestedScopes,
                                    component.missingScopes,
                                    component.currentMode
                                )
                                Intent(activity, ShieldV2Activity::class.java).apply {
                                    putExtras(Bundle().apply { putSerializable("shield_data", shieldData) })
                                }
                            } else {
                                // The older ShieldActivity only receives the title string under
                                // action_bar_title.
                                val actionBarTitle = activity.title.toString()
                                Intent(activity, ShieldActivity::class.java).apply {
                                    putExtras(Bundle().apply { putSerializable("action_bar_title", actionBarTitle) })
                                }
                            }
                            activity.startActivity(intent)
                            activity.finish()
                        }
                    }
                }
            }
        }
    }

    override fun setShowShield(show: Boolean) = component.setShowShield(show)

    override fun supportOperators(supported: Boolean) = component.supportOperators(supported)
}
