/*
 * Base screen for the user blocker flow. initBehaviours is final and configures behaviours already
 * in the registry: a tracking configuration using getScreenName, no collaborators shield, and the
 * user blocker check skipped. It then registers navigation and an action bar with a single NONE
 * item. Behaviours that are not found are skipped silently through the null-safe calls. onCreate
 * sets the shared shell layout, hides the action bar, sets the tracker flow name and inflates the
 * subclass layout into the main container. The options menu is rebuilt to hold only a logout
 * entry, and choosing it opens the logout deeplink.
 */
package com.quanerex.android.user_blocker.activities

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import com.tortadex.driver.R
import com.quanerex.android.action.bar.ActionBarItem
import com.quanerex.android.action.bar.normal.ActionBarBehaviour
import com.quanerex.android.action.bar.normal.NormalActionBarConfig
import com.quanerex.android.analytics.AnalyticsBehaviour
import com.quanerex.android.collaborators.behaviours.CollaboratorsShieldBehaviour
import com.quanerex.android.commons.core.AbstractActivity
import com.quanerex.android.commons.core.behaviour.BehaviourManager
import com.quanerex.android.commons.core.behaviour.BehaviourRegistry
import com.quanerex.android.commons.navigation.NavigationBehaviour
import com.quanerex.android.errorhandler.ErrorScreenListener
import com.quanerex.android.melidata.TrackMode
import com.quanerex.android.melidata.behaviour.MelidataBehaviour
import com.quanerex.android.mlwebkit.landing.injectors.tracking.ScreenTrackingInfo
import com.quanerex.android.ui.widgets.MeliSpinner
import com.quanerex.android.user_blocker.behaviours.UserBlockerBehaviour
import com.quanerex.android.user_blocker.configurations.MelidataBehaviourConfiguration
import com.quanerex.android.user_blocker.models.BlockerInfo
import com.quanerex.android.user_blocker.tracking.UserBlockerTracker
import com.quanerex.android.user_blocker.utils.DeeplinkIntentFactory
import java.util.HashMap

abstract class BaseMvvmActivity : AbstractActivity(), ErrorScreenListener {

    /**
     * Null is allowed; it is passed unchanged as the screen name of the tracking configuration.
     */
    abstract fun getScreenName(): String?

    final override fun initBehaviours(behaviourRegistry: BehaviourRegistry) {
        (behaviourRegistry as BehaviourManager)

        (behaviourRegistry
                .findBehaviour(MelidataBehaviour::class.java) as MelidataBehaviour?)
                ?.configuration = MelidataBehaviourConfiguration(getScreenName(), HashMap<String, Any>(), TrackMode.NORMAL)

        (behaviourRegistry
                .findBehaviour(CollaboratorsShieldBehaviour::class.java) as CollaboratorsShieldBehaviour?)
                ?.setShowShield(false)

        (behaviourRegistry
                .findBehaviour(AnalyticsBehaviour::class.java) as AnalyticsBehaviour?)
                ?.trackable = ScreenTrackingInfo(2)

        (behaviourRegistry
                .findBehaviour(UserBlockerBehaviour::class.java) as UserBlockerBehaviour?)
                ?.skipCheck = true

        // Navigation and the action bar are registered after the existing behaviours are
        // configured, so they are new registrations rather than lookups.
        behaviourRegistry.register(NavigationBehaviour.create())
        val config = NormalActionBarConfig()
                .withItem(ActionBarItem.forName("NONE")) as NormalActionBarConfig
        behaviourRegistry.register(
                ActionBarBehaviour(config)
        )

    }

    /**
     * Returning 0 means no subclass content is inflated, and the main container stays empty.
     */
    abstract fun getLayoutResId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.user_blocker_base_activity)
        title = ""
        supportActionBar?.hide()
        UserBlockerTracker.instance.flowName = "USER_BLOCKER"
        // The layout is inflated with rootView as parent only to get layout params. Because
        // attachToRoot is false, it is added to mainView instead.
        if (getLayoutResId() != 0)
            findViewById<FrameLayout>(R.id.mainView).addView(
                    layoutInflater.inflate(
                            getLayoutResId(),
                            findViewById<FrameLayout>(R.id.rootView),
                            false))
    }

    /**
     * Shows only the spinner by hiding both the content and the error containers.
     */
    fun showLoading() {
        findViewById<MeliSpinner>(R.id.spinner).visibility = View.VISIBLE
        findViewById<FrameLayout>(R.id.mainView).visibility = View.GONE
        findViewById<FrameLayout>(R.id.errorView).visibility = View.GONE
    }

    final override fun onOptionsItemSelected(menu: MenuItem): Boolean {

        // The match is by title text, because the item is added in onPrepareOptionsMenu without an
        // id.
        if (getString(R.string.user_blocker_logout) == menu.title) {
            val logOutDeeplinkUri = getString(R.string.user_blocker_logout_deeplink)
            val intentFactory = BlockerInfo("deeplink", logOutDeeplinkUri, false, true, true, 0, null)
            DeeplinkIntentFactory.openDeeplink(intentFactory, this)
        }
        // Super still runs after the logout deeplink opens, so base menu handling is not skipped.
        return super.onOptionsItemSelected(menu)
    }

    final override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // The menu is cleared on every preparation, so repeated calls never stack more than one
        // logout item.
        menu.clear()
        menu.add(getString(R.string.user_blocker_logout))
        return super.onPrepareOptionsMenu(menu)
    }
}
