/*
 * Hosts a WebkitPageFragment built from the launching intent's data Uri. It supplies a page config
 * with an empty list and default interceptors, and sets the collaborators shield behaviour to
 * support operators without showing the shield.
 */
package com.quanerex.android.mlwebkit.page.ui

import android.os.Bundle
import androidx.fragment.app.commit
import com.tortadex.driver.R
import com.quanerex.android.collaborators.behaviours.CollaboratorsShieldBehaviour
import com.quanerex.android.commons.core.AbstractActivity
import com.quanerex.android.commons.core.behaviour.BehaviourManager
import com.quanerex.android.commons.core.behaviour.BehaviourRegistry
import com.quanerex.android.mlwebkit.page.config.PageConfigProvider
import com.quanerex.android.mlwebkit.page.config.WebkitPageConfig
import com.quanerex.android.mlwebkit.page.config.WebkitPageInterceptors

/**
 * This activity embeds a [WebkitPageFragment] within.
 */
class WebkitPageActivity : AbstractActivity(), PageConfigProvider {

    override fun getPageConfig() = WebkitPageConfig(emptyList(), WebkitPageInterceptors())

    override fun initBehaviours(registry: BehaviourRegistry?) {
        // The registry must be a BehaviourManager for this cast to succeed; if no shield behaviour
        // is registered, nothing is configured.
        val behaviour =
            (registry as BehaviourManager).findBehaviour(CollaboratorsShieldBehaviour::class.java) as CollaboratorsShieldBehaviour?
        behaviour?.apply {
            supportOperators(true)
            setShowShield(false)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webkit_page)

        // The intent's data Uri, possibly null, is the only input passed to the fragment.
        val fragment = WebkitPageFragment.newInstance(intent.data)

        // Runs on every onCreate, including recreation, so the container always holds a fragment
        // built from the current intent.
        supportFragmentManager.commit {
            replace(R.id.webkit_page_container, fragment)
        }
    }
}
