/*
 * Shows an explanatory screen when the caller lacks some scopes or is in operator-support mode.
 * onCreate reads ShieldData from the "shield_data" intent extra and first sends a view track to
 * two trackers. The URLs for these come from ScannerBehaviourDelegate and TrackingConfig's base
 * path. It then chooses title, subtitle and optional bullet list from the configuration mode and
 * the number of missing scopes. Scope names are turned into localized strings through two
 * resource-name patterns, falling back to the raw name. The single button, and NONE mode, both end
 * the activity.
 */
package com.quanerex.android.collaborators.activities

import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.google.gson.reflect.TypeToken
import com.tortadex.driver.R
import com.quanerex.android.action.bar.ActionBarItem
import com.quanerex.android.action.bar.normal.ActionBarBehaviour
import com.quanerex.android.action.bar.normal.NormalActionBarConfig
import com.quanerex.android.analytics.GATracker
import com.quanerex.android.andesui.button.AndesButton
import com.quanerex.android.collaborators.CollaboratorComponent
import com.quanerex.android.collaborators.behaviours.models.ConfigurationMode
import com.quanerex.android.collaborators.behaviours.models.ShieldData
import com.quanerex.android.collaborators.tracking.TrackerType
import com.quanerex.android.collaborators.tracking.TrackingConfig
import com.quanerex.android.commons.core.AbstractActivity
import com.quanerex.android.commons.core.behaviour.BehaviourManager
import com.quanerex.android.commons.core.behaviour.BehaviourRegistry
import com.quanerex.android.commons.serialization.SerializationManager
import com.quanerex.android.melidata.MelidataCore
import com.quanerex.android.melidata.TrackType
import com.quanerex.android.scanner.base.behaviour.ScannerBehaviourDelegate
import java.util.Locale

class ShieldV2Activity : AbstractActivity() {

    companion object {
        /**
         * Each scope maps to its string resource; when getScopeResourceId yields 0, getString
         * throws NotFoundException and the raw name is kept. For example, a scope "x" with neither
         * resource stays "x". The list keeps the set's iteration order and size.
         */
        private fun resolveScopeNames(activity: ShieldV2Activity, scopeNames: Set<String>): List<String> {
            fun getScopeName(scopeName: String) = try {
                activity.resources.getString(activity.getScopeResourceId(scopeName))
            } catch (e: Resources.NotFoundException) {
                scopeName
            }
            return scopeNames.mapTo(ArrayList(), ::getScopeName)
        }
    }

    private lateinit var titleTextView: TextView
    private lateinit var subtitleTextView: TextView
    private lateinit var bulletsTextView: TextView
    /**
     * Set in onCreate before any text is chosen; showTexts callers and runByMissingScopeCount read
     * it.
     */
    private lateinit var shieldData: ShieldData
    private lateinit var tracker: TrackingConfig

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.collaborators_shield_v2_layout)

        // The cast throws if the extra is absent or holds another type, so the activity cannot
        // open without it.
        shieldData = intent.getSerializableExtra("shield_data") as ShieldData

        val repository = ScannerBehaviourDelegate()
        tracker = TrackingConfig(repository)

        // Sends the shield view to analytics and melidata
        val context = applicationContext
        // Qualified by package to tell this tracking data class apart from the imported model of
        // the same name. The mode is lowercased with Locale.ROOT so the value does not change with
        // the device language.
        val trackData = com.quanerex.android.collaborators.tracking.data.ShieldData(
            shieldData.callerScreenName,
            shieldData.requestedScopes,
            shieldData.missingScopes,
            shieldData.mode.toString().lowercase(Locale.ROOT)
        )
        val type = TrackType.VIEW
        val basePath = tracker.basePath
        val parser = SerializationManager.getInstance()
        // Serializing and then deserializing turns the data object into a map of its fields, which
        // both trackers take as their payload.
        val data = parser.deserialize(
            parser.serialize(trackData),
            object : TypeToken<Map<String, Any>>() {}.type
        ) as Map<String, Any>
        when (type) {
            // The analytics screen view uses the URL that formatTrackerUrl builds from the
            // ANALYTICS type and the base path.
            TrackType.VIEW -> GATracker.sendScreenViewWithMappedDimensions(
                com.facebook.imagepipeline.nativecode.c.L()!!,
                repository.formatTrackerUrl(TrackerType.ANALYTICS, basePath),
                data as Map<String, String>,
                com.facebook.imagepipeline.nativecode.c.M(),
                context,
                "mp"
            )
            TrackType.EVENT -> GATracker.sendEventWithMappedDimensions(
                com.facebook.imagepipeline.nativecode.c.L()!!,
                "/shield",
                basePath,
                data as Map<String, String>,
                com.facebook.imagepipeline.nativecode.c.M(),
                context,
                "mp"
            )
            else -> {}
        }
        when (type) {
            TrackType.VIEW -> {
                // The MelidataCore track gets the same map, with the URL built for the MELIDATA
                // type.
                val builder = MelidataCore.newViewTrack(repository.formatTrackerUrl(TrackerType.MELIDATA, basePath))
                builder.withData(data)
                builder.send()
            }
            TrackType.EVENT -> {
                val builder = MelidataCore.newEventTrack(repository.formatTrackerUrl(TrackerType.MELIDATA, basePath))
                builder.withData(data)
                builder.send()
            }
            else -> {}
        }

        supportActionBar?.run {
            title = shieldData.actionBarTitle
        }

        titleTextView = findViewById(R.id.collaborators_shield_title)
        subtitleTextView = findViewById(R.id.collaborators_shield_subtitle)
        bulletsTextView = findViewById(R.id.collaborators_shield_bullets)

        // The call to action only closes the screen; it returns no result.
        findViewById<AndesButton>(R.id.collaborators_shield_call_to_action).setOnClickListener { this.finish() }

        when (shieldData.mode) {
            ConfigurationMode.SET_SHOW_SHIELD, ConfigurationMode.SUPPORT_OPERATORS ->
                showTexts(
                    resources.getString(R.string.collaborators_shield_title_support_collaborator),
                    resources.getString(R.string.collaborators_shield_subtitle_support_collaborator))
            // With one missing scope {a}, the title becomes the "one" title, a space, then a's
            // resolved name, and no bullets are shown. With {a, b}, the "many" texts are used
            // along with bullets "• A\n• B". An empty set takes the many branch, which gives
            // bullets of just "• ".
            ConfigurationMode.SHOW_SHIELD, ConfigurationMode.REQUIRED_SCOPES ->
                runByMissingScopeCount(
                    { showTexts(
                        "${resources.getString(R.string.collaborators_shield_title_required_scopes_one)} ${resolveScopeNames(this, shieldData.missingScopes)[0]}",
                        resources.getString(R.string.collaborators_shield_subtitle_required_scopes_one)) },
                    { showTexts(
                        resources.getString(R.string.collaborators_shield_title_required_scopes_many),
                        resources.getString(R.string.collaborators_shield_subtitle_required_scopes_many),
                        "• ${resolveScopeNames(this, shieldData.missingScopes).joinToString(separator = "\n• ")}") })
            ConfigurationMode.SUPPORTED_SCOPES ->
                runByMissingScopeCount(
                    { showTexts(
                        "${resources.getString(R.string.collaborators_shield_title_supported_scopes_one)} ${resolveScopeNames(this, shieldData.missingScopes)[0]}",
                        resources.getString(R.string.collaborators_shield_subtitle_supported_scopes_one)) },
                    { showTexts(
                        resources.getString(R.string.collaborators_shield_title_supported_scopes_many),
                        resources.getString(R.string.collaborators_shield_subtitle_supported_scopes_many),
                        "• ${resolveScopeNames(this, shieldData.missingScopes).joinToString(separator = "\n• ")}") })
            // The activity finishes without setting any text, but the tracking above has already
            // been sent.
            ConfigurationMode.NONE -> finish()
        }
    }

    override fun initBehaviours(behaviourManager: BehaviourRegistry) {
        // The registry is cast to BehaviourManager; any other implementation makes the cast throw.
        val actionBarConfig = NormalActionBarConfig().withItem(ActionBarItem.forName("BACK")) as NormalActionBarConfig
        (behaviourManager as BehaviourManager).register(ActionBarBehaviour(actionBarConfig))
        // If no CollaboratorComponent behaviour is found, operator support is skipped without
        // error.
        getBehaviour(CollaboratorComponent::class.java)?.supportOperators(true)
    }

    private fun showTexts(title: String, subtitle: String, bullets: String? = null) {
        titleTextView.text = title
        subtitleTextView.text = subtitle
        // The bullets view is made visible only when bullets are given; otherwise its visibility
        // stays as the layout defines it.
        bullets?.run {
            bulletsTextView.visibility = View.VISIBLE
            bulletsTextView.text = this
        }
    }

    /**
     * Only a count of exactly one runs the one branch; zero or more than one runs the many branch.
     */
    private fun runByMissingScopeCount(one: () -> Unit, many: () -> Unit) =
        if (shieldData.missingScopes.size == 1) one() else many()

    /**
     * Looks up "collaborators_<scope>_dynamic" first, then
     * "collaborators_<scope>_babelctx_collaborators_scopes_dynamic". getIdentifier returns 0 when
     * a name is not found, so 0 comes back if neither exists.
     */
    private fun getScopeResourceId(scopeName: String): Int {
        var resourceName = "collaborators_${scopeName}_dynamic"
        var resource = resources.getIdentifier(resourceName, "string", packageName)
        if (resource == 0) {
            resourceName = "collaborators_${scopeName}_babelctx_collaborators_scopes_dynamic"
            resource = resources.getIdentifier(resourceName, "string", packageName)
        }
        return resource
    }
}
