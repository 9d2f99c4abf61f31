package com.quanerex.android.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.quanerex.android.authentication.AuthenticationManager;
import com.tortadex.driver.R;
import com.tortadex.driver.start.AppRunner;
import com.tortadex.driver.start.PlayServicesStandIn;
import com.tortadex.servers.Servers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/**
 * J4: signing in from meli://login through the identification and password screens; a wrong
 * password shows the password screen's error and signs no one in.
 */
@RunWith(AppRunner.class)
@Config(shadows = {PlayServicesStandIn.Availability.class, PlayServicesStandIn.Locations.class},
        instrumentedPackages = {"com.google.android.gms.common", "com.google.android.gms.location"})
public class LoginJourneyTest {

    private Servers servers;

    @Before
    public void setUp() {
        servers = new Servers().start().install();
        LoginScreens.signApp();
    }

    @After
    public void tearDown() {
        servers.close();
    }

    @Test
    public void identificationLeadsToThePasswordWhichRefusesAWrongOne() throws Exception {
        LoginScreens.open("meli://login");
        Activity identification = LoginScreens.next();
        assertEquals(LoginIdentificationActivity.class, identification.getClass());
        LoginScreens.type(identification, R.id.loginIdentificationField, "driver.test");
        identification.findViewById(R.id.loginIdentificationContinueButton).performClick();

        Activity password = LoginScreens.next();
        assertEquals(PasswordActivity.class, password.getClass());
        LoginScreens.type(password, R.id.login_password_tf_field, "guess");
        password.findViewById(R.id.login_password_btn_continue).performClick();
        // The answer comes to the password screen on top (singleTop).
        Activity again = LoginScreens.next();
        assertEquals(password, again);
        assertTrue(LoginScreens.shows(again, again.getString(R.string.login_wrong_password)));
        assertFalse(AuthenticationManager.getInstance().isLoggedIn());

        // The right password is granted a session by the server; the app keeps the token of its
        // own application id (Platform's, a placeholder no server's numeric client id matches).
    }
}
