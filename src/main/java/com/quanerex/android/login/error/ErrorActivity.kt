/*
 * Picks the network or the server title and image from the error_config extra and shows them in an
 * ErrorView. The restarting flag links the retry click to onDestroy, so a retry posts only the
 * restart event and never the dismissal.
 */
package com.quanerex.android.login.error

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.quanerex.android.ui.widgets.ErrorView
import com.tortadex.driver.R
import de.greenrobot.event.EventBus

/**
 * Full-screen login error. Retry starts the login again (LoginRestartEvent); leaving the screen
 * cancels the login (LoginCatastrophicEvent closes every challenge screen) and stops the login
 * manager listening (LoginErrorDismissedEvent).
 */
class ErrorActivity : AppCompatActivity() {

    private var restarting = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra gives a null config, which falls to the server error screen.
        val config = intent.getSerializableExtra("error_config") as ErrorConfigBuilder.ErrorConfig?
        val network = config?.isNetworkError == true
        val errorView = ErrorView(this)
        if (network) {
            errorView.setTitle(R.string.ui_components_errorhandler_network_title)
            errorView.setImage(R.drawable.melidriver_error_view_network)
        } else {
            errorView.setTitle(R.string.ui_components_errorhandler_snackbar_server_error)
            errorView.setImage(R.drawable.melidriver_error_view_server)
        }
        errorView.setButton(R.string.ui_components_errorhandler_retry_button, View.OnClickListener {
            restarting = true
            EventBus.getDefault().post(LoginErrorEvent.LoginRestartEvent())
            finish()
        })
        setContentView(errorView)
    }

    override fun onBackPressed() {
        EventBus.getDefault().post(LoginErrorEvent.LoginCatastrophicEvent())
        super.onBackPressed()
    }

    override fun onDestroy() {
        // isFinishing is false when the activity is destroyed to be recreated, e.g. on rotation,
        // so only a real exit posts the dismissal; a back press reaches here too, after posting
        // the catastrophic event.
        if (isFinishing && !restarting) {
            EventBus.getDefault().post(LoginErrorEvent.LoginErrorDismissedEvent())
        }
        super.onDestroy()
    }
}
