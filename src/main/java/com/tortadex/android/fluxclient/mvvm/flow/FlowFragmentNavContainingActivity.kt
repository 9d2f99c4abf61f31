/*
 * Hosts the flow's navigation graph in a NavHostFragment and opens it from the data URI of the
 * launching intent. onCreate handles the first intent as a new start, and onNewIntent handles
 * later intents without that flag. The URI's query parameters are passed to the graph as a map
 * under "data". Subclasses supply initNavController and prepareNavigation, which run before the
 * graph is set and before navigating. While resumed, the activity is subscribed to the EventBus
 * and closes when a ClearModuleNavigation event arrives.
 */
package com.tortadex.android.fluxclient.mvvm.flow

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navOptions
import com.tortadex.android.components.model.event.ClearModuleNavigation
import com.tortadex.driver.R
import com.quanerex.android.commons.crashtracking.CrashReporter
import com.quanerex.android.commons.crashtracking.TrackableException
import de.greenrobot.event.EventBus
import java.util.HashMap

abstract class FlowFragmentNavContainingActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.flux_client_navigation_containing_activity)
        handleDeepLink(this.intent, true)
    }

    private fun handleDeepLink(intent: Intent?, isNewApp: Boolean) {
        // An intent without a data URI opens nothing.
        intent?.data?.let { uri ->
            val arg = Bundle()
            val extraData = mutableMapOf<String, String>()
            // A parameter with no value makes !! throw. Parameters copied before it are kept, the
            // rest are skipped, and navigation still goes ahead.
            try {
                uri.queryParameterNames?.forEach {
                    extraData[it] = uri.getQueryParameter(it)!!
                }
            } catch (ex: Exception) {
                CrashReporter.trackExceptionWithContext(
                    "open_flow_with_deeplink",
                    "",
                    TrackableException("Could not get extra data of the intent", ex)
                )
            }
            // Stored as a java.util.HashMap so the map can go in with putSerializable.
            arg.putSerializable("data", HashMap(extraData))
            // The layout must hold a NavHostFragment under this id, or the cast throws.
            val finalHost = supportFragmentManager.findFragmentById(
                R.id.flux_client_fragment_container
            ) as NavHostFragment

            val navController = finalHost.navController
            val navInflater = navController.navInflater
            initNavController()
            // The graph ships under res/xml: the aapt this build uses knows no navigation folder.
            val graph = navInflater.inflate(
                R.xml.flex_scan_navigation
            )
            // No start arguments are set here; the query data only goes with the navigate call
            // below.
            navController.setGraph(graph, null)
            if (isNewApp) {
                prepareNavigation()
                val navOptions = navOptions {
                    // Popping up to the graph id inclusively clears the entries under the graph,
                    // so the new entry is not stacked on top of them.
                    popUpTo(R.id.flex_scan_navigation) {
                        inclusive = true
                    }
                }
                prepareNavigation()
                navController.navigate(
                    R.id.flex_scan_navigation,
                    arg,
                    navOptions
                )
            } else {
                prepareNavigation()
                // For a later intent the graph is navigated to with the new data and no pop
                // options, on top of what the new graph holds.
                navController.navigate(
                    R.id.flex_scan_navigation,
                    arg
                )
            }
        }
    }

    abstract fun prepareNavigation()
    abstract fun initNavController()


    override fun onPause() {
        // Registration is checked first so the bus never unregisters or registers this activity
        // twice.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    /**
     * EventBus delivers this only while the activity is registered, between onResume and onPause.
     */
    fun onEvent(event: ClearModuleNavigation) {
        finish()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleDeepLink(intent, false)
    }
}
