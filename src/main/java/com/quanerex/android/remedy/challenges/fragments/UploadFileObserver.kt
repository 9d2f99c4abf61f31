/*
 * Reacts to an upload result for UploadFileFragment. Type 0 tracks the success and hands off to
 * UploadSuccessAction after the continue button's animation. Any other type tracks the failure and
 * resets the screen for another try.
 */
package com.quanerex.android.remedy.challenges.fragments

import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import com.tortadex.driver.R
import com.quanerex.android.remedy.core.tracking.RemedyTracker
import com.quanerex.android.remedy.widgets.ProgressButton

class UploadFileObserver(
    val fragment: UploadFileFragment,
    val type: Int
) : Observer<Any?> {
    override fun onChanged(it: Any?) {
        when (type) {
            // Upload succeeded
            0 -> {
                RemedyTracker.INSTANCE.track("UPLOAD_FILE/UPLOAD_SUCCESS", null, fragment.requireContext())
                // The continue button finishes its animation before UploadSuccessAction
                // takes over.
                fragment.requireView().findViewById<ProgressButton>(R.id.remedy_fragment_upload_continue).animateToEnd(UploadSuccessAction(fragment))
            }
            // Upload failed
            else -> {
                // The failure path runs only when an error message is set. It hides the loader,
                // shows the error and stops the button's progress. It then restores the continue
                // listener and re-enables the checkboxes so the user can act again.
                fragment.uploadFile.uploadErrorMessage?.let {
                    RemedyTracker.INSTANCE.track("UPLOAD_FILE/UPLOAD_FAIL", null, fragment.requireContext())
                    fragment.requireView().findViewById<LinearLayout>(R.id.remedy_fragment_upload_loader).visibility = View.GONE
                    fragment.showErrorSnackbar(it, true)
                    fragment.requireView().findViewById<ProgressButton>(R.id.remedy_fragment_upload_continue).stopProgress()
                    fragment.setContinueListener()
                    fragment.setCheckboxesEnabled(true)
                }
            }
        }
    }
}
