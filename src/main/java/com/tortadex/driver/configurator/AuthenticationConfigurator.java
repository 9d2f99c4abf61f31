package com.tortadex.driver.configurator;

import android.app.Application;
import android.content.Context;

import androidx.annotation.Keep;

import com.quanerex.android.authentication.AuthenticationManager;
import com.quanerex.android.configuration.manager.Configurable;
import com.tortadex.driver.R;

/**
 * Configurable that starts the authentication library with the app's client id, which its session,
 * stores and login screens need before any other library asks for the session (WebKit does right
 * after the configurables run). It runs last: the authentication stores need the local storage
 * catalogs the other configurables set up.
 */
@Keep
public class AuthenticationConfigurator implements Configurable {

    @Override
    public void configure(final Context context) {
        AuthenticationManager.getInstance().init((Application) context.getApplicationContext(),
                context.getString(R.string.client_id));
    }

    @Override
    public int getPriority() {
        return 0;
    }
}
