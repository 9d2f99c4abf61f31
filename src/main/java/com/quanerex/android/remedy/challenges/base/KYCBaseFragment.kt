/*
 * Base for challenge screens. onCreateView sets up the action bar for the screen's status-bar
 * style and reads the current challenge from the activity-scoped MainViewModel. It then builds the
 * subclass's view model from that challenge and wires its title, items, state and error live data
 * to KYCBaseFragmentObserver with indices 0 to 3, before inflating the layout. onViewCreated asks
 * the view model to publish its header, which arrives on the error live data and is drawn by
 * observer index 3. The lifecycle overrides are final, so subclasses customise the screen through
 * the abstract methods and observeErrors.
 */
package com.quanerex.android.remedy.challenges.base

import androidx.lifecycle.ViewModelProvider

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.helper.widget.TargetKindRunnable
import androidx.fragment.app.Fragment
import com.tortadex.driver.R
import com.quanerex.android.login.LoginUtils
import com.quanerex.android.remedy.dtos.Challenge
import com.quanerex.android.remedy.dtos.responses.ChallengeResponse
import com.quanerex.android.remedy.mvvm.viewmodels.MainViewModel
import com.quanerex.android.remedy.utils.DebugModePreferences
import retrofit2.adapter.rxjava2.f

abstract class KYCBaseFragment<T : ChallengeViewModel> : Fragment() {

    lateinit var mainViewModel: MainViewModel
    lateinit var challengeViewModel: T
    lateinit var accessibilityManager: AccessibilityManager

    abstract fun getLayoutId(): Int
    abstract fun createChallengeViewModel(challenge: Challenge): T
    abstract fun usesDarkStatusBar(): Boolean

    /**
     * error is the same object as headerData, so an override that drops this observer also stops
     * the header from being drawn.
     */
    open fun observeErrors() {
        challengeViewModel.error.observe(
            viewLifecycleOwner,
            KYCBaseFragmentObserver(
                this,
                3
            )
        )
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // In dark mode the bar is shown and the status bar restyled, but only when the bar was
        // hidden; otherwise a visible bar is hidden.
        if (usesDarkStatusBar()) {
            getActionBarOrNull()?.let {
                if (!it.isShowing) {
                    getActionBarOrNull()?.show()
                    LoginUtils.setStatusBarStyle(
                        activity,
                        R.color.ui_components_android_color_primary_dark,
                        false
                    )
                }
            }
        } else {
            getActionBarOrNull()?.let {
                if (it.isShowing) {
                    getActionBarOrNull()?.hide()
                }
            }
        }

        mainViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
        // The activity must have set challengeLiveData before this view is created; a null value
        // throws here.
        val challenge = mainViewModel.challengeLiveData.getValue()!!.challenge

        // This must come before the observe calls below, which read challengeViewModel.
        challengeViewModel = createChallengeViewModel(challenge)

        accessibilityManager =
            requireActivity().getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager

        // accessibilityManager is assigned first because the header observer reads it when it
        // announces the header.
        observeErrors()

        challengeViewModel.title.observe(viewLifecycleOwner, KYCBaseFragmentObserver(this, 0))

        challengeViewModel.items.observe(viewLifecycleOwner, KYCBaseFragmentObserver(this, 1))

        challengeViewModel.state.observe(viewLifecycleOwner, KYCBaseFragmentObserver(this, 2))

        return inflater.inflate(getLayoutId(), container, false)
    }

    final override fun onResume() {
        super.onResume()

        context?.let {
            if (DebugModePreferences.getInstance(it).isRunnerEnabled()) {
                // On every resume with the runner enabled, the runnable is posted after 1000 ms.
                Handler().postDelayed(TargetKindRunnable(this, 24), 1000)
            }
        }
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The header is published only after the view exists, because the header observer looks up
        // its views through fragment.view.
        challengeViewModel.publishHeader()
    }

    fun getActionBarOrNull(): ActionBar? {
        // Returns null when the fragment has no activity; a host activity that is not an
        // AppCompatActivity makes the cast throw.
        return (activity as AppCompatActivity?)?.getSupportActionBar();
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
