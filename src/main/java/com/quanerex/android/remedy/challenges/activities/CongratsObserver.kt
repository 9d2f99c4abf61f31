/*
 * Reacts to values from the congrats activity's live data, choosing its branch by caseIndex. Index
 * 0 takes an Action and either opens the KYC deeplink or hands a ready link to the activity. Index
 * 1 takes a Congrats, shows the congrats fragment and may schedule the activity's runnable. Any
 * other index takes an ErrorResponse and redirects to the callback. Each branch casts t without
 * checking, so the index must match the type the observed source emits, or a ClassCastException is
 * thrown.
 */
package com.quanerex.android.remedy.challenges.activities

import androidx.lifecycle.Observer
import com.tortadex.driver.R
import com.quanerex.android.remedy.challenges.fragments.CongratsFragment
import com.quanerex.android.remedy.core.dtos.ErrorResponse
import com.quanerex.android.remedy.core.utils.DeeplinkData
import com.quanerex.android.remedy.core.utils.Linkable
import com.quanerex.android.remedy.data.source.LocalDataSource
import com.quanerex.android.remedy.dtos.Action
import com.quanerex.android.remedy.dtos.Congrats

/* Observer whose reaction is chosen by caseIndex */
class CongratsObserver(
    private val activity: CongratsActivity,
    private val caseIndex: Int
) : Observer<Any> {
    override fun onChanged(t: Any) {
        when (caseIndex) {
            0 -> {
                val action = t as Action
                // The deeplink path needs all three conditions: skip-success mode is on, the
                // callback extra is non-empty, and the action's link contains that extra; for
                // example, callback "abc" and link "xabcx" open the deeplink, while a null link
                // falls to the else branch.
                if (LocalDataSource.getInstance(activity).isSkipSuccessMode()
                    && !activity.intent.getStringExtra("EXTRA_DEEPLINK_CALLBACK")
                        .isNullOrEmpty() && action.link?.contains(
                        activity.intent.getStringExtra(
                            "EXTRA_DEEPLINK_CALLBACK"
                        )!!
                    ) == true
                ) {
                    activity.openKycDeeplink()
                } else {
                    // The landing status is marked "finish" before the link is handed on, so it is
                    // already set when handleLinkable runs.
                    LocalDataSource.getInstance(activity).landingStatus = "finish"
                    activity.handleLinkable(
                        Linkable(
                            DeeplinkData(
                                action.type,
                                action.link
                            ).apply {
                                isReady = true
                            }
                        )
                    )
                }

            }
            1 -> {
                val congrats = t as Congrats
                // The timer comes from the view model's current Congrats, not from the emitted
                // value t.
                val current = activity.mKycCongratsViewModel.congratsLiveData.getValue() as Congrats?
                activity.supportActionBar?.let {
                    if (it.isShowing) {
                        it.hide()
                    }
                }
                // Replaces whatever is in remedy_main_view, and tags the new fragment
                // "CongratsActivity".
                activity.supportFragmentManager.beginTransaction()
                    .replace(
                        R.id.remedy_main_view,
                        CongratsFragment(),
                        "CongratsActivity"
                    )
                    .commit()

                activity.showMainView()
                current?.apply {
                    // The runnable is posted only for a positive timer, for example 3000 runs it
                    // after 3000 ms, while 0 or a negative timer schedules nothing.
                    timer.takeIf { it > 0 }?.let {
                        activity.mHandler.postDelayed(
                            activity.mRunnable,
                            it.toLong()
                        )
                    }
                }
            }
            else -> {
                // The redirect happens the same way whatever the error contains.
                val congratsError = t as ErrorResponse
                activity.redirectToCallback()
            }
        }
    }

}
