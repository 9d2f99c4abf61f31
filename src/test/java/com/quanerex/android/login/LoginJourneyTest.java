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

/** J4: signing in from meli://login through the identification and password screens. */
@RunWith(AppRunner.class)
@Config(shadows = {PlayServicesStandIn.Availability.class, PlayServicesStandIn.Locations.class},
        instrumentedPackages = {"com.google.android.gms.common", "com.google.android.gms.location"})
public class LoginJourneyTest {

    private Servers servers;

    @Before
    public void setUp() {
        servers = new Servers().start().install();
        LoginScreens.signApp();
        org.robolectric.shadows.ShadowLog.stream = System.out;
    }

    @After
    public void tearDown() {
        servers.close();
    }

    @Test
    public void userAndPasswordSignInAfterAWrongPassword() throws Exception {
        LoginScreens.open("meli://login");
        Activity identification = LoginScreens.next();
        assertEquals(LoginIdentificationActivity.class, identification.getClass());
        LoginScreens.type(identification, R.id.loginIdentificationField, "driver.test");
        identification.findViewById(R.id.loginIdentificationContinueButton).performClick();

        Activity password = LoginScreens.next();
        System.out.println("DBG pending=" + LoginManager2.getInstance().loginApiClient.pendingRequest + " stack=" + LoginManager2.getInstance().activityStack);
        assertEquals(PasswordActivity.class, password.getClass());
        LoginScreens.type(password, R.id.login_password_tf_field, "guess");
        password.findViewById(R.id.login_password_btn_continue).performClick();
        Activity again = LoginScreens.next();
        assertTrue(LoginScreens.shows(again, again.getString(R.string.login_wrong_password)));
        assertFalse(AuthenticationManager.getInstance().isLoggedIn());

        LoginScreens.type(again, R.id.login_password_tf_field, "flex-local-1");
        again.findViewById(R.id.login_password_btn_continue).performClick();
        LoginScreens.settle(3000);
        assertTrue(AuthenticationManager.getInstance().isLoggedIn());
        assertEquals("1001", AuthenticationManager.getInstance().getSession().getUserId());
        assertEquals("driver.test", AuthenticationManager.getInstance().getSession().nickname);
    }
}
