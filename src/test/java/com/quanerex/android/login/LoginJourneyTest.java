package com.quanerex.android.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.quanerex.android.authentication.AuthenticationManager;
import com.quanerex.android.authentication.Session;
import com.tortadex.driver.R;
import com.tortadex.driver.start.AppRunner;
import com.tortadex.driver.start.PlayServicesStandIn;
import com.tortadex.driver.step.OnRoute;
import com.tortadex.driver.step.deliverylist.view.DeliveryListActivity;
import com.tortadex.servers.Servers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * Signing in from meli://login through the identification and password screens. A wrong
 * password shows the password screen's error and signs no one in; the right one stores the
 * session of the token granted for the app's own client, and a flow screen that is open syncs the
 * flow again with it (LoginFinishEvent to the driver's LoginEventObserver).
 */
@RunWith(AppRunner.class)
@Config(shadows = {PlayServicesStandIn.Availability.class, PlayServicesStandIn.Locations.class},
        instrumentedPackages = {"com.google.android.gms.common", "com.google.android.gms.location"})
public class LoginJourneyTest {

    @Test
    public void theRightPasswordAfterAWrongOneSignsTheDriverIn() throws Exception {
        try (Servers servers = new Servers().start().install()) {
            LoginScreens.signApp();
            Activity password = toThePassword();
            LoginScreens.type(password, R.id.login_password_tf_field, "guess");
            password.findViewById(R.id.login_password_btn_continue).performClick();
            // The answer comes to the password screen on top (singleTop).
            Activity again = LoginScreens.next();
            assertEquals(password, again);
            assertTrue(LoginScreens.shows(again, again.getString(R.string.login_wrong_password)));
            assertFalse(AuthenticationManager.getInstance().isLoggedIn());

            LoginScreens.type(again, R.id.login_password_tf_field, "flex-local-1");
            again.findViewById(R.id.login_password_btn_continue).performClick();
            assertNull(LoginScreens.next(3000));
            assertTrue(again.isFinishing());
            Session session = AuthenticationManager.getInstance().getSession();
            assertEquals("1001", session.getUserId());
            // The token kept is the one the server granted for the app's own client, which its
            // servers accept.
            assertEquals(200, LoginScreens.status(servers, "api.example", "POST", "flex/driver/mobile?scope=prod", session.getAccessToken()));
        }
    }

    @Test
    public void signingInAgainOnAnOpenFlowScreenSyncsTheFlowWithTheNewSession() throws Exception {
        try (OnRoute route = new OnRoute()) {
            LoginScreens.signApp();
            route.openLink("flex://flow");
            // The route starts (the packages loaded from another phone) and the driver's session
            // ends there; the scanner stays open until the flow is synced again.
            route.startRoute("HX7Q2");
            String old = route.token;
            route.call("login-mobile.example", "POST", "auth/logout/mobile", "{\"access_token\":\"" + old + "\"}");
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            Activity password = toThePassword();
            LoginScreens.type(password, R.id.login_password_tf_field, "flex-local-1");
            password.findViewById(R.id.login_password_btn_continue).performClick();
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            route.follow();

            assertNotEquals(old, AuthenticationManager.getInstance().getSession().getAccessToken());
            // The sync after the sign-in reached the flow backend with the new session: the
            // screen moves on to the started route's delivery list.
            assertTrue(route.wasOpened(DeliveryListActivity.class));
        }
    }

    /** Opens meli://login and identifies the test user: the password screen. */
    private static Activity toThePassword() throws Exception {
        LoginScreens.open("meli://login");
        Activity identification = LoginScreens.next();
        assertEquals(LoginIdentificationActivity.class, identification.getClass());
        LoginScreens.type(identification, R.id.loginIdentificationField, "driver.test");
        OnRoute.assertShown(identification, identification.getString(R.string.login_identification_title));
        OnRoute.assertShown(identification, identification.getString(R.string.login_continue));
        identification.findViewById(R.id.loginIdentificationContinueButton).performClick();
        Activity password = LoginScreens.next();
        assertEquals(PasswordActivity.class, password.getClass());
        OnRoute.assertShown(password, password.getString(R.string.login_continue));
        return password;
    }
}
