/*
 * Base screen for registration loading. It inflates the hub loading layout into a lazily created
 * binding and sets it as the content in onCreate. It ignores the back button until
 * backPressEnabled is true, and then leaves with a slide animation. Because its behaviour setup is
 * final, every subclass gets the session-less setup.
 */
package com.quanerex.android.hub.ui.activity

import android.os.Bundle
import com.tortadex.driver.R
import com.quanerex.android.commons.core.AbstractActivity
import com.quanerex.android.commons.core.behaviour.BehaviourRegistry
import com.quanerex.android.hub.databinding.HubBaseLoadingActivityBinding
import com.quanerex.android.scanner.base.behaviour.ScannerBehaviourDelegate

abstract class BaseRegistrationLoadingActivity : AbstractActivity() {

    /**
     * The layout is inflated with a null parent, so the root's layout attributes only take effect
     * once setContentView attaches it.
     */
    val binding: HubBaseLoadingActivityBinding by lazy {
        HubBaseLoadingActivityBinding.bind(
            layoutInflater.inflate(R.layout.hub_base_loading_activity, null)
        )
    }

    var backPressEnabled = false

    val scannerBehaviour = ScannerBehaviourDelegate()

    /**
     * Shows the registration error screens, with their error code, on the loading container.
     */
    val behaviourDelegate = com.facebook.cache.common.d()

    /**
     * Set once an error screen has been shown on the loading container.
     */
    var isErrorShown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    /**
     * While backPressEnabled is false, the press does nothing; subclasses must set it to true to
     * allow leaving.
     */
    final override fun onBackPressed() {
        if (backPressEnabled) {
            overridePendingTransition(
                R.anim.hub_slide_in_from_left,
                R.anim.hub_slide_out_to_right
            )
            super.onBackPressed()
        }
    }

    final override fun initBehaviours(behaviourRegistry: BehaviourRegistry) {
        setUpSessionLess(this)
    }
}
