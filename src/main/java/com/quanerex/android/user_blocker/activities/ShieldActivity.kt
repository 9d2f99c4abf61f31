/*
 * Shows the shield screen for a flow. onCreate loads the shield for the flow_id query parameter
 * through ShieldViewModel, whose live data goes to a dispatcher. Link callbacks turn the linkable
 * into a BlockerInfo carrying this activity's extras and leave through closeWithDeeplink, which
 * tracks SHIELD/CLOSE before opening the deeplink. bindActionButton maps an action onto a button,
 * retry reloads the same flow, and back resets the shared status and closes the task affinity.
 */
package com.quanerex.android.user_blocker.activities

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.tortadex.driver.R
import com.quanerex.android.andesui.button.AndesButton
import com.quanerex.android.andesui.button.hierarchy.AndesButtonHierarchy
import com.quanerex.android.hub.ui.viewmodel.ViewModelFactory
import com.quanerex.android.remedy.core.utils.Linkable
import com.quanerex.android.remedy.interfaces.ActionEventListener
import com.quanerex.android.user_blocker.adapters.BlockerAdapter
import com.quanerex.android.user_blocker.dtos.Action
import com.quanerex.android.user_blocker.models.BlockerInfo
import com.quanerex.android.user_blocker.utils.DeeplinkIntentFactory
import com.quanerex.android.user_blocker.tracking.UserBlockerTracker
import com.quanerex.android.user_blocker.utils.UserBlockerStatus
import com.quanerex.android.user_blocker.viewmodels.ShieldViewModel
import com.tortadex.android.login.ui.DispatchClickListener
import com.tortadex.android.fluxclient.mvvm.flow.ObserverDispatcher
import com.quanerex.android.user_blocker.data.repositories.UserBlockerRepository

class ShieldActivity : BaseMvvmActivity(), BlockerAdapter, ActionEventListener {

    lateinit var shieldViewModel: ShieldViewModel
    override fun getScreenName(): String? {
        return "SHIELD"
    }

    override fun getLayoutResId(): Int {
        return R.layout.user_blocker_shield_activity
    }

    /**
     * This starts empty and is copied into every BlockerInfo built from a link callback.
     */
    var extras = Bundle()

    companion object {
        // JvmField exposes the value as a plain static field to Java callers.
        @JvmField
        val defaultCode = 0
    }
    override fun onLinkOpened(linkable: Linkable) {
        closeWithDeeplink(BlockerInfo.fromLinkable(linkable).toBuilder().apply {
            // Only opened links are marked locked. Closed links keep whatever fromLinkable sets.
            locked = true
            setExtras(this@ShieldActivity.extras)
        }.build())
    }

    override fun onLinkClosed(linkable: Linkable) {
        closeWithDeeplink(BlockerInfo.fromLinkable(linkable).toBuilder().apply { setExtras(this@ShieldActivity.extras) }.build())
    }

    override fun onBackPressed() {
        super.onBackPressed()
        UserBlockerStatus.getInstance().reset()
        finishAffinity()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val repository = UserBlockerRepository.getInstance(applicationContext)
        shieldViewModel = ViewModelProvider(this, ViewModelFactory(repository))[ShieldViewModel::class.java]

        shieldViewModel.shieldLiveData.observe(this, ObserverDispatcher(this, 23))

        shieldViewModel.loadShield(
                intent.data?.getQueryParameter("flow_id")
        )
    }

    fun closeWithDeeplink(blockerInfo: BlockerInfo) {

        // flow_id is null when the activity has no data URI, and it is tracked as such.
        UserBlockerTracker.instance.track("SHIELD/CLOSE", intent.data?.getQueryParameter("flow_id"), mapOf(
                "deeplink" to blockerInfo.link
        ))

        DeeplinkIntentFactory.openDeeplink(blockerInfo, this)
    }

    fun bindActionButton(action: Action, button: AndesButton, category: String) {
        button.text = action.label
        // border_button maps to QUIET and link maps to TRANSPARENT. Any other or unknown type
        // falls back to LOUD.
        button.hierarchy = when(action.viewType) {
            "border_button" -> AndesButtonHierarchy.QUIET
            "link" -> AndesButtonHierarchy.TRANSPARENT
            else -> AndesButtonHierarchy.LOUD
        }
        // Each bound button is made visible, while buttons never bound keep their layout
        // visibility.
        button.visibility = View.VISIBLE
        // A click dispatches the category and action with this activity as the handler.
        button.setOnClickListener(DispatchClickListener(category, this, action))
    }

    override fun onRetry() {
        // Retry uses the same flow_id as onCreate, so a failed shield load is repeated unchanged.
        shieldViewModel.loadShield(
                intent?.data?.getQueryParameter("flow_id")
        )
    }
}
