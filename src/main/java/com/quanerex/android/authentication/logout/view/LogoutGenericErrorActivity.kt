/*
 * Shows a masked error screen for a logout that failed with a server error code and records a
 * hard-rejected logout event. onCreate inflates a FrameLayout as the content, reads the mandatory
 * code extra and wraps it in an ErrorCodeContext owned by ATH. It then passes the container to
 * ScreenHelpers to render the error before tracking the event.
 */
package com.quanerex.android.authentication.logout.view

import android.os.Bundle
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ScreenHelpers
import com.quanerex.android.authentication.databinding.AuthenticationFrameBinding
import com.quanerex.android.authentication.logout.domain.model.LogoutStatus
import com.quanerex.android.authentication.tracking.LoginEventTracker
import com.quanerex.android.commons.core.AbstractActivity
import com.quanerex.android.errorhandler.utils.ErrorCodeContext
import com.tortadex.driver.R
import java.util.Objects

class LogoutGenericErrorActivity : AbstractActivity() {

    /**
     * The same FrameLayout is passed as both the root view and the content view of the binding, so
     * the error screen is drawn directly inside the activity's root.
     */
    private val binding by lazy {
        val view = layoutInflater.inflate(R.layout.authentication_error, null, false)
        Objects.requireNonNull(view, "rootView")
        val contentLayout = with(view as FrameLayout) {
            AuthenticationFrameBinding(this, this)
        }
        contentLayout
    }
    private val tracker = LoginEventTracker()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.rootView)
        // A missing code extra throws IllegalArgumentException after the content view is set,
        // which aborts onCreate before anything is rendered or tracked.
        val errorCode = intent.getStringExtra("code")
            ?: throw IllegalArgumentException("LogoutGenericErrorActivity: unable to get code from intent.")

        val errorContext = ErrorCodeContext(
            owner = "ATH",
            errorValue = errorCode
        )

        ScreenHelpers.showErrorScreenMasked(binding.contentView, null, errorContext, 2)

        tracker.trackLogoutError(LogoutStatus.HARD_REJECTED)
    }
}
