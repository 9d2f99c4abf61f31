/*
 * Passes a challenge view model's live data on to the shared MainViewModel, or draws the header,
 * depending on caseIndex. Index 0 takes a title string, index 1 a list of strings, index 2 a
 * Linkable, and any other index takes a header. The casts are unchecked, so each index must be
 * paired with live data of the matching type. Header drawing needs the fragment's view to exist
 * and an accessibilityManager already assigned.
 */
package com.quanerex.android.remedy.challenges.base

import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ScreenHelpers
import androidx.lifecycle.Observer
import com.tortadex.driver.R
import com.quanerex.android.remedy.core.utils.Linkable
import com.quanerex.android.remedy.dtos.ChallengeHeader
import com.quanerex.android.remedy.dtos.responses.ChallengeResponse

/* Observer whose reaction is chosen by caseIndex */
class KYCBaseFragmentObserver(
    private val fragment: KYCBaseFragment<*>,
    private val caseIndex: Int
) : Observer<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(t: Any?) {
        when (caseIndex) {
            0 -> {
                val titles = t as String
                fragment.mainViewModel.setSelectedValue(titles)
            }
            1 -> {
                val items = t as List<String>
                fragment.mainViewModel.setValueList(items)
            }
            2 -> {
                val linkable = t as Linkable
                fragment.mainViewModel.postLinkable(linkable)
            }
            else -> {
                // A null value falls back to the challenge header held by MainViewModel; when both
                // are null, nothing is drawn or announced.
                val header = t as ChallengeHeader?
                    ?: fragment.mainViewModel.challengeLiveData.getValue()?.challenge?.header
                header?.also {
                    // The cast throws if the fragment has no view or the view lacks this id.
                    val titleView = fragment.view?.findViewById<View>(R.id.remedy_header_title) as TextView
                    // A field is shown only when it is non-null; otherwise its view keeps the
                    // visibility it already had.
                    it.title?.run {
                        titleView.apply {
                            visibility = View.VISIBLE
                            text = this@run
                        }
                    }
                    val descriptionView =
                        fragment.view?.findViewById<View>(R.id.remedy_header_description) as TextView
                    it.description?.run {
                        descriptionView.apply {
                            visibility = View.VISIBLE
                            text = this@run
                        }
                    }
                    // The icon is loaded into remedy_header_icon and then made visible.
                    if (it.icon != null) {
                        ScreenHelpers.loadIcon(
                            fragment.requireContext(),
                            it.icon,
                            fragment.view?.findViewById<View>(R.id.remedy_header_icon) as ImageView,
                            null,
                            null
                        )
                        (fragment.view?.findViewById<View>(R.id.remedy_header_icon) as ImageView).visibility =
                            View.VISIBLE
                    }
                    // The announcement lists the title and then the description, skipping null
                    // ones; for example, a null title and description "D" give the text ["D"].
                    if (fragment.accessibilityManager.isEnabled) {
                        val event: AccessibilityEvent =
                            AccessibilityEvent.obtain().apply {
                                eventType = AccessibilityEvent.TYPE_ANNOUNCEMENT
                                it.title?.run {
                                    text.add(this@run)
                                }
                                it.description?.run {
                                    text.add(this@run)
                                }
                            }

                        fragment.accessibilityManager.sendAccessibilityEvent(event)
                    }
                }
            }
        }
    }
}
