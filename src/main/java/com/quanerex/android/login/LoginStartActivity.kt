package com.quanerex.android.login

import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * The login's entry (meli://login): starts a login transaction, whose challenges then open their
 * own screens. registrationShown in the link says whether registration is offered; the
 * registration_uri extra where it leads.
 */
class LoginStartActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val loginManager = LoginManager2.getInstance()
        loginManager.application = application
        intent.data?.getQueryParameter("registrationShown")?.let { loginManager.registrationShown = it.toBoolean() }
        intent.getParcelableExtra<Uri>("registration_uri")?.let { loginManager.registrationUri = it }
        loginManager.restartLogin()
        finish()
    }
}
