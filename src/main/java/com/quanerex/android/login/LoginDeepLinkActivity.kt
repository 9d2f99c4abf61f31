package com.quanerex.android.login

import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout

/**
 * The login's entry (meli://login): starts a login transaction, whose challenges then open their
 * own screens. registrationShown in the link says whether registration is offered; the
 * registration_uri extra where it leads. Its content is the coordinator layout the loading
 * callbacks tint.
 */
class LoginDeepLinkActivity : AppCompatActivity(), ApplicationProvider {

    lateinit var coordinatorLayout: CoordinatorLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        coordinatorLayout = CoordinatorLayout(this)
        setContentView(coordinatorLayout)
        val loginManager = LoginManager2.getInstance()
        loginManager.application = application
        intent.data?.getQueryParameter("registrationShown")?.let { loginManager.registrationShown = it.toBoolean() }
        intent.getParcelableExtra<Uri>("registration_uri")?.let { loginManager.registrationUri = it }
        loginManager.restartLogin()
        finish()
    }
}
