package com.google.android.play.core.appupdate

import android.net.Uri
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.quanerex.android.authentication.Session
import com.quanerex.android.collaborators.CollaboratorScopes
import com.quanerex.android.addresses.core.framework.flox.core.FloxContextRegistry
import com.quanerex.android.addresses.core.presentation.flows.AddressesFloxFlow
import com.quanerex.android.commons.core.AbstractFragment
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.melidata.MeliDataExperiments
import com.quanerex.android.melidata.TrackBuilder
import com.quanerex.android.navigation_manager.core.navigation.DeepLinkRoutes
import com.quanerex.android.navigation_manager.core.navigation.NavigationTarget
import kotlin.reflect.KClass

/**
 * Static holder of app helpers, merged into one class:
 * - the navigation controller's router configuration, set when the controller is built (the last
 *   configuration wins): [navigableDeepLinks] the deep links that open a native screen, by host and
 *   path, [tabBarElements] the tab bar elements, [urlAllowList] the hosts a web view may stay in the
 *   app for, [fromAllowList] the origins allowed with them, [webViewTarget] the target that shows web
 *   pages; [isWebViewLink] and [nativeScreenFor] read it for a deep link;
 * - [jsonField] and [jsonArrayField]: the JSON deserializers' field readers;
 * - [melidataExtras] and [analyticsDimensions]: the tracking extras an addresses flow was started
 *   with, for its "view" or "event" tracks: the melidata data and the analytics custom dimensions;
 *   [addExperiment] adds the experiment the flow runs under to a track.
 */
object MergedHelpers {

    @JvmField
    var navigableDeepLinks: HashMap<String, String> = HashMap()

    @JvmField
    var tabBarElements: MutableList<String> = ArrayList()

    @JvmField
    var urlAllowList: List<String>? = null

    @JvmField
    var fromAllowList: List<String> = emptyList()

    @JvmField
    var webViewTarget: NavigationTarget? = null

    /** Whether [uri] is a web page deep link (host `webview`), which the web view target shows. */
    @JvmStatic
    fun isWebViewLink(uri: Uri): Boolean = uri.host.equals(WEBVIEW_HOST, false)

    /**
     * The native screen that the router configuration maps [uri] to ([navigableDeepLinks], by host
     * and path), or null when it maps none or names a class that is not a fragment of the app.
     */
    @JvmStatic
    fun nativeScreenFor(uri: Uri): Class<out AbstractFragment>? {
        val className = navigableDeepLinks[DeepLinkRoutes.routeKey(uri)] ?: return null
        return try {
            Class.forName(className).asSubclass(AbstractFragment::class.java)
        } catch (e: ClassNotFoundException) {
            null
        } catch (e: ClassCastException) {
            null
        }
    }

    private const val WEBVIEW_HOST = "webview"

    /** The melidata extras of [flox]'s flow for its [trackType] ("view" or "event") tracks. */
    @JvmStatic
    fun melidataExtras(flox: Flox, trackType: String): Map<String, Any>? =
        trackingExtras(flox, trackType)?.melidata

    /** The analytics custom dimensions of [flox]'s flow for its [trackType] tracks; none if unknown. */
    @JvmStatic
    fun analyticsDimensions(flox: Flox, trackType: String): Map<Int, String> =
        trackingExtras(flox, trackType)?.analytics ?: emptyMap()

    /**
     * Adds to [builder] the melidata experiment [flox]'s flow was started under (its tracking's
     * experiment name), with the variant melidata holds for it; nothing when there is none.
     */
    @JvmStatic
    fun addExperiment(flox: Flox, builder: TrackBuilder) {
        val experimentName = FloxContextRegistry.get(flox.id)?.tracking?.experimentName ?: return
        val experiment = MeliDataExperiments.instance.experimentsManager?.getExperiment(experimentName) ?: return
        builder.addExperiment(experimentName, experiment, null)
    }

    private fun trackingExtras(flox: Flox, trackType: String): AddressesFloxFlow.TrackingExtras? {
        val tracking = FloxContextRegistry.get(flox.id)?.tracking ?: return null
        return when (trackType) {
            "view" -> tracking.extrasAtViews
            "event" -> tracking.extrasAtEvents
            else -> null
        }
    }

    /** The field [key] of the JSON object [json], deserialized as [type]; null when it is absent. */
    @JvmStatic
    fun <T> jsonField(json: JsonElement?, key: String, context: JsonDeserializationContext, type: Class<T>): T =
        context.deserialize(json?.asJsonObject?.get(key), type)

    /** The array field [key] of the JSON object [json], each element deserialized as [type]. */
    @JvmStatic
    fun <T : Any> jsonArrayField(json: JsonElement?, key: String, context: JsonDeserializationContext, type: KClass<T>): List<T> =
        json?.asJsonObject?.getAsJsonArray(key)?.map { context.deserialize<T>(it, type.java) } ?: emptyList()

    /**
     * The collaborator shield's scope groups of [requestedScopes]: the requested scopes of each
     * collaborator scope family (Mercado Pago, account and supported operation scopes) form one
     * group; a scope of no family forms a group of its own.
     */
    @JvmStatic
    fun scopeGroups(requestedScopes: Set<String>): List<List<String>> {
        val families = listOf(CollaboratorScopes.mpScopes, CollaboratorScopes.scopes, CollaboratorScopes.supportedScopes)
        val groups = families.map { family -> requestedScopes.filter { family.contains(it) } }.filter { it.isNotEmpty() }
        val grouped = groups.flatten().toSet()
        return groups + requestedScopes.filter { it !in grouped }.map { listOf(it) }
    }

    /** The scopes of [scopes] that [session] does not hold (all of them when it holds none). */
    @JvmStatic
    fun missingScopes(session: Session, scopes: List<String>): List<String> {
        val held = session.scopes ?: emptySet()
        return scopes.filter { it !in held }
    }
}
