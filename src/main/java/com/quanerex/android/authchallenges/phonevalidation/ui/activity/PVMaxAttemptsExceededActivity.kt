/*
 * Shows the max-attempts-exceeded screen. The view binding is inflated lazily on first use, with
 * each required child looked up by hand. onCreate hides the action bar, wires the action button
 * and reads two query params into the view model. When those params exist it tracks a page view,
 * and in every case it loads a remote hourglass image. Every binding access here goes through
 * viewBinding, so the first read in onCreate triggers inflation.
 */
package com.quanerex.android.authchallenges.phonevalidation.ui.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.quanerex.android.andesui.button.AndesButton
import com.quanerex.android.authchallenges.commons.tracking.TrackingDispatcher
import com.quanerex.android.authchallenges.commons.ui.activity.AuthChallengesBaseActivity
import com.quanerex.android.authchallenges.databinding.ButtonImageBinding
import com.quanerex.android.authchallenges.phonevalidation.tracking.maxattemptsexceeded.view.MaxAttemptsExceededView
import com.quanerex.android.authchallenges.phonevalidation.tracking.maxattemptsexceeded.view.MaxAttemptsExceededViewModel
import com.tortadex.android.components.ui.modal.ViewClickHandler
import com.tortadex.driver.R
import androidx.viewbinding.ViewBindings

class PVMaxAttemptsExceededActivity : AuthChallengesBaseActivity(R.layout.authchallenges_activity_pv_max_attempts) {

    override val viewBinding: ButtonImageBinding
        get() = binding

    /**
     * The root view is the maxAttemptsConstraintLayout child found during inflation, not the
     * inflated top-level view.
     */
    override val rootView: ViewGroup
        get() = viewBinding.container
    /**
     * The binding is inflated on first access, and onCreate reaches it through viewBinding.
     */
    val binding: ButtonImageBinding by lazy { inflateBinding() }

    // Inflates the layout and fails with the missing view's resource name if a required child is absent
    private fun inflateBinding(): ButtonImageBinding {
        // Inflated with no parent and without attaching.
        val v: View = layoutInflater.inflate(R.layout.authchallenges_activity_pv_max_attempts, null, false)
        // id always names the view being looked up, so when a lookup returns null the error
        // reports that view. Each successful lookup moves id on to the next required view.
        var id = R.id.maxAttemptsButton
        val actionButon = ViewBindings.findChildViewById<View>(v, R.id.maxAttemptsButton) as AndesButton?
        if (actionButon != null) {
            id = R.id.maxAttemptsConstraintLayout
            val container = ViewBindings.findChildViewById<View>(v, R.id.maxAttemptsConstraintLayout) as ConstraintLayout?
            if (container != null) {
                id = R.id.maxAttemptsIv
                val imageView = ViewBindings.findChildViewById<View>(v, R.id.maxAttemptsIv) as AppCompatImageView?
                if (imageView != null) {
                    id = R.id.maxAttemptsTitleTextView
                    val textView = ViewBindings.findChildViewById<View>(v, R.id.maxAttemptsTitleTextView) as AppCompatTextView?
                    if (textView != null) {
                        // The title text view must exist, but it is not passed into the binding.
                        return ButtonImageBinding(v as ConstraintLayout, actionButon, container, imageView)
                    }
                }
            }
        }
        // Example: if maxAttemptsIv is absent, id still holds R.id.maxAttemptsIv and the message
        // names that resource.
        val resourceName = v.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }


    /**
     * This view model is constructed directly rather than through a ViewModelProvider, so each new
     * activity instance gets a fresh one that is not retained across configuration changes.
     */
    var viewModel: MaxAttemptsExceededViewModel = MaxAttemptsExceededViewModel()

    companion object {

        const val DEFAULT_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        supportActionBar?.hide()

        viewBinding.actionButton.setOnClickListener(ViewClickHandler(this, 24))

        // The result is read by position in the order of the keys given. Index 0 (contextual) goes
        // to mode and index 1 (entity) goes to flowType. A null result skips both the assignments
        // and the page-view tracking.
        getQueryParams(listOf("contextual", "entity"))?.let {
            viewModel.mode = it[0]
            viewModel.flowType = it[1]

            // The page view is sent only after both values are stored, so it reflects the query
            // params.
            TrackingDispatcher.instance.track(MaxAttemptsExceededView(viewModel.mode, viewModel.flowType))
        }
        // Runs whether or not query params were found.
        loadRemoteImage("registration_authchallanges_pv_max_attempts_hourglass", viewBinding.imageView)
    }


}
