/*
 * Fills a challenge screen's header and the activity's action bar title from the current challenge
 * held by the activity-wide MainViewModel, or from a header passed in. onCreateView sets both
 * lateinit fields before the base class builds the view, so bindHeader and setupNavbar may only
 * run after that; calling them earlier throws. bindHeader also needs the created view, because
 * every lookup uses !!. Title and description are also sent as one accessibility announcement when
 * accessibility is on.
 */
package com.quanerex.android.remedy.challenges.fragments

import androidx.lifecycle.ViewModelProvider

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.widget.ImageView
import android.widget.TextView
import com.tortadex.driver.R
import com.quanerex.android.remedy.core.activities.BaseMvvmActivity
import com.quanerex.android.remedy.dtos.ChallengeHeader
import com.quanerex.android.remedy.dtos.responses.ChallengeResponse
import com.quanerex.android.remedy.mvvm.viewmodels.MainViewModel

abstract class ChallengeBaseFragment : BaseFragment() {
    lateinit var mainViewModel: MainViewModel
    lateinit var accessibilityManager: AccessibilityManager

    fun bindHeader(header: ChallengeHeader? = null) {
        // A header passed in wins over the view model's. If both are null, the apply block is
        // skipped and nothing changes.
        val headerInfo = header ?: mainViewModel.challengeLiveData.value?.challenge?.header
        headerInfo?.apply {
            // The !! throws when the fragment has no view yet, or no longer has one, or when the
            // layout lacks this id.
            val titleView = this@ChallengeBaseFragment.view?.findViewById<TextView>(R.id.remedy_header_title)!!
            // A null title leaves the view's layout visibility and text as they were. It never
            // hides a title shown earlier, and the same holds for the description and the icon.
            title?.let {
                titleView.apply {
                    visibility = View.VISIBLE
                    text = it
                }
            }
            val descriptionView =
                this@ChallengeBaseFragment.view?.findViewById<TextView>(R.id.remedy_header_description)!!
            description?.let {
                descriptionView.apply {
                    visibility = View.VISIBLE
                    text = it
                }
            }
            icon?.let {
                // Loads the header icon into its image view
                androidx.constraintlayout.widget.ScreenHelpers.loadIcon(
                    requireContext(),
                    it,
                    this@ChallengeBaseFragment.view?.findViewById<ImageView>(R.id.remedy_header_icon)!!,
                    null,
                    null
                )
                // The icon view is made visible in the same step as the load, without waiting for
                // the load to finish.
                this@ChallengeBaseFragment.view?.findViewById<ImageView>(R.id.remedy_header_icon)!!.visibility =
                    View.VISIBLE
            }

            // The event's text lists the title, then the description, skipping nulls. With both
            // null, the event is still sent, with no text.
            if (accessibilityManager.isEnabled) {
                val event = AccessibilityEvent.obtain()
                event.eventType = AccessibilityEvent.TYPE_ANNOUNCEMENT
                title?.let { event.text.add(it) }
                description?.let { event.text.add(it) }
                accessibilityManager.sendAccessibilityEvent(event)
            }
        }
    }

    /**
     * Titles the action bar after the current challenge, as the activity does when the challenge
     * arrives: the navbar's title, or the bar title without a navbar. The activity skips a hidden
     * bar, and the bar of a screen with a navbar is only shown once its view is created.
     */
    fun setupNavbar() {
        // Returns without touching the bar when no challenge has been loaded.
        val challenge = mainViewModel.challengeLiveData.value?.challenge ?: return
        // When a navbar exists, its title is used even if that title is null. challenge.barTitle
        // is used only without a navbar. A host that is not a BaseMvvmActivity gets no title at
        // all.
        val navbar = challenge.navbar
        (activity as? BaseMvvmActivity)?.setActionBarTitle(if (navbar != null) navbar.title else challenge.barTitle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Activity-scoped view model provider
        mainViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
        accessibilityManager = requireActivity().getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        // The view itself comes from BaseFragment. This method only prepares the two fields first.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
