package com.google.firebase.remoteconfig.internal

import com.quanerex.android.commons.crashtracking.CrashTracker
import com.quanerex.android.commons.crashtracking.TrackableException
import com.quanerex.android.registration.core.model.CompanyCongrats
import com.quanerex.android.registration.core.model.Instance
import com.quanerex.android.registration.core.model.Step
import com.quanerex.android.registration.core.model.mapping.Mapper
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.quanerex.android.mobile_permissions.permissions.enums.TypeResource
import com.quanerex.android.mobile_permissions.permissions.models.Resource
import com.quanerex.android.mobile_permissions.permissions.ui.views.PermissionsFullScreenRequesterView
import com.quanerex.android.notifications_helpers.notifications_permissions.models.ModalKeys
import com.quanerex.android.notifications_helpers.typed_modal.models.TypedModalParams
import com.quanerex.android.notifications_helpers.typed_modal.utils.ModalViewType
import com.tortadex.driver.R
import java.io.File
import java.io.IOException

/**
 * Merged class whose role is picked by [kind].
 * 1: the monitor that guards the crypto alias kept in local storage (AliasProvider reads it and the
 * RSA crypto service writes it while holding this object).
 * The file system of the on-demand resources disk cache: [delete] deletes a file.
 * Built with a value, it holds that value in [value] (the reauth store configuration, 8; the KYC
 * options' empty configuration, 28).
 * 10: the registration's company congrats mapper ([map] builds a CompanyCongrats from its step);
 * 11: the mapper that WebViewStep holds.
 * 6: the view builder of the notifications permission modal ([buildModalContent] builds the typed modal's content).
 * 12: the registration screens' tracking helper ([sendMelidataTrack] sends a track's melidata part, [sendAnalyticsTrack] its analytics part).
 */
class KindMapper(@JvmField val kind: Int) : Mapper {

    @JvmField
    var value: Any? = null

    constructor(value: Any?, kind: Int) : this(kind) {
        this.value = value
    }

    /** Deletes [file]; a file that is already gone is not an error, one that stays is. */
    @Throws(IOException::class)
    fun delete(file: File) {
        if (!file.delete() && file.exists()) {
            throw IOException("failed to delete $file")
        }
    }

    /**
     * The company congrats (10) of a congrats step: title, message and submessage from their
     * components' first instance, the primary action's caption and target (complete the fiscal
     * data now) and the optional action's caption (later), with each action's track.
     */
    override fun map(input: Any?): Any? {
        if (kind != 10) {
            throw IllegalStateException("Not a step mapper: $kind")
        }
        val step = input as Step
        var title: String? = ""
        var message: String? = ""
        var submessage: String? = ""
        var actionLabel: String? = ""
        var uriTarget: String? = ""
        var optionalActionLabel: String? = ""
        var completeNowTrack: com.quanerex.android.registration.core.tracking.model.Track? = null
        var completeLaterTrack: com.quanerex.android.registration.core.tracking.model.Track? = null
        ArrayList(step.components.values).forEach { component ->
            val firstMessage = if (component.instances.isNullOrEmpty()) "" else (component.instances[0] as Instance).data["message"] as String?
            when (component.uiType) {
                "title", "titleWithMargin" -> title = firstMessage
                "message" -> message = firstMessage
                "submessage" -> submessage = firstMessage
                "primary_action" -> {
                    actionLabel = component.data.messages["caption"]
                    uriTarget = component.data.behaviour.target
                    completeNowTrack = component.data.track
                }
                "optional_action" -> {
                    optionalActionLabel = component.data.messages["caption"]
                    completeLaterTrack = component.data.track
                }
                else -> CrashTracker.trackException(TrackableException("Bad Company Congrats format from the server, Id was ${component.uiType}"))
            }
        }
        return CompanyCongrats(title, message, submessage, actionLabel, uriTarget, optionalActionLabel,
            step.dataStep.track, completeNowTrack, completeLaterTrack)
    }
    /**
     * The content of the notifications permission modal (6): the full-screen requester view with
     * the title of the modal's type, the text of the permission [state] ("default" when the
     * system prompt can be shown, else "recover": the user must turn them on in the settings),
     * and the modal type's animation. A modal that is not a [TypedModalParams] gets the default
     * type.
     */
    fun buildModalContent(activity: Activity, container: ViewGroup?, modal: ModalKeys, state: String): View {
        val viewType = (modal as? TypedModalParams)?.viewType ?: ModalViewType.DEFAULT
        val title = when (viewType) {
            ModalViewType.FAVORITES -> R.string.notifications_helpers_typed_modal_title_favorites
            ModalViewType.MESSAGING -> R.string.notifications_helpers_typed_modal_title_messaging
            else -> R.string.notifications_helpers_typed_modal_title_default
        }
        val text = if (state == "default") {
            R.string.notifications_helpers_typed_modal_text_default
        } else {
            R.string.notifications_helpers_typed_modal_text_recover
        }
        val view = PermissionsFullScreenRequesterView(container?.context ?: activity)
        view.updateContent(
            activity.getString(title),
            activity.getString(text),
            Resource(TypeResource.LOTTIE, "notification-permission-" + viewType.name.lowercase())
        )
        return view
    }

    /**
     * Sends the melidata part of a registration track (12): an event or a view at its path, with its
     * data and its experiments (name to variant). A track without one sends nothing.
     */
    fun sendMelidataTrack(track: com.quanerex.android.registration.core.tracking.model.Track?) {
        val melidata = track?.melidataTrack ?: return
        val builder = if (com.quanerex.android.melidata.TrackType.EVENT.name.equals(melidata.type, ignoreCase = true)) {
            com.quanerex.android.melidata.MelidataCore.newEventTrack(melidata.path)
        } else {
            com.quanerex.android.melidata.MelidataCore.newViewTrack(melidata.path)
        }
        builder.withData(melidata.data)
        melidata.experiments.forEach { (name, variant) -> builder.addExperiment(name, variant?.toString(), null as java.util.Date?) }
        builder.send()
    }

    /**
     * Sends the analytics part of a registration track (12) to the logged-in user's site tracker:
     * an event with its action, category and value, else a screen view of its path. Without a
     * session the tracker key is empty and the hit is dropped.
     */
    fun sendAnalyticsTrack(track: com.quanerex.android.registration.core.tracking.model.Track?, context: android.content.Context?) {
        val analytics = track?.analyticsTrack ?: return
        val site = com.facebook.imagepipeline.nativecode.c.L()
        val userId = com.facebook.imagepipeline.nativecode.c.M()
        if (com.quanerex.android.melidata.TrackType.EVENT.name.equals(analytics.type, ignoreCase = true)) {
            com.quanerex.android.analytics.GATracker.sendEvent(site, analytics.action, analytics.category, null, analytics.value, false, null, userId, context)
        } else {
            com.quanerex.android.analytics.GATracker.sendScreenView(site, analytics.path, null, userId, context)
        }
    }
}
