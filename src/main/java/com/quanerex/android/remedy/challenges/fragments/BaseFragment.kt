/*
 * Builds the base for fragments that show or hide the host activity's support action bar before
 * inflating a layout chosen by the subclass. Subclasses supply the layout id and whether a navbar
 * is wanted, and onCreateView matches the bar to that. The status bar is restyled only when a
 * hidden bar had to be shown. onResume cannot be overridden; when the debug runner preference is
 * on, it schedules an activity recreation one second later.
 */
package com.quanerex.android.remedy.challenges.fragments

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.tortadex.driver.R
import com.quanerex.android.login.LoginUtils
import com.quanerex.android.remedy.utils.DebugModePreferences

abstract class BaseFragment : Fragment() {

    abstract fun getLayoutId() : Int
    abstract fun hasNavbar() : Boolean

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        if (hasNavbar()){

            // The check is false both when the bar is already shown and when there is no support
            // action bar, so neither case touches the status bar.
            if (getSupportActionBarOrNull()?.isShowing == false) {
                getSupportActionBarOrNull()?.show()
                LoginUtils.setStatusBarStyle(
                    getActivity(),
                    R.color.ui_components_android_color_primary_dark, false
                )

            }
        } else {

            // Comparing with true skips the hide when the host has no support action bar.
            if (getSupportActionBarOrNull()?.isShowing == true) {
                getSupportActionBarOrNull()?.hide()
            }
        }

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false)
    }

    final override fun onResume() {
        super.onResume()
        context?.let {
            if (DebugModePreferences.getInstance(it).isRunnerEnabled())
                // The callback reads activity when it runs, so if the fragment has been detached
                // by then, nothing is recreated.
                Handler().postDelayed(this::simulateRotation, 1000)
        }
    }

    // Recrea la actividad para simular una rotación en modo debug
    private fun simulateRotation() {
        activity?.recreate()
    }

    private fun getSupportActionBarOrNull(): ActionBar? {
        // The as? cast yields null for hosts that are not an AppCompatActivity.
        val activity = activity as? AppCompatActivity
        return activity?.supportActionBar
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
